package livescore

import android.graphics.drawable.GradientDrawable
import android.os.Looper.getMainLooper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import app.databinding.ShareCardBinding

import com.bumptech.glide.Glide
import com.qualeren.keyboard.livescore.api.model.Competition
import com.qualeren.keyboard.livescore.api.model.Fixture
import com.qualeren.keyboard.livescore.api.model.Team
import com.redraw.keyboard.theme.enchantedforest.R

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class LiveScoreCardTest {
    private val kickOff = Calendar.getInstance().apply { set(2024, Calendar.MAY, 18, 10, 30, 0) }.timeInMillis
    private val fixture = Fixture(
        Team(1, "Rovers"), Team(2, "United"), Competition("Cup"), kickOff, Fixture.Status.LIVE,
        2, 1, listOf("Ann 12'", "Bo 40'"), listOf("Cy 33'")
    )

    @After
    fun tearDown() = Glide.tearDown()

    private fun share(): Pair<View, ShareCardBinding> {
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.mocha_livescore_share, null)
        return root to ShareCardBinding(null, root)
    }

    private fun TextView.string() = text.toString()

    @Test
    fun fixtureShowsOnTheIncludedCard() {
        val (root, binding) = share()
        binding.fixtureCard.fixture = fixture
        shadowOf(getMainLooper()).idle()

        val card = binding.fixtureCard
        assertEquals("Rovers", card.homeTeamNameText.string())
        assertEquals("United", card.awayTeamNameText.string())
        assertEquals("Cup", card.competitionNameText.string())
        assertEquals("2", card.homeScoreText.string())
        assertEquals("1", card.awayScoreText.string())
        assertEquals("Ann 12'\nBo 40'", card.homeScorersText.string())
        assertEquals("Cy 33'", card.awayScorersText.string())
        assertTrue(card.fixtureDateText.string(), card.fixtureDateText.string().contains("2024"))
        assertTrue(card.fixtureTimeText.string(), card.fixtureTimeText.string().startsWith("10:30"))
        assertEquals("Live", card.fixtureStatusText.string())
        assertEquals(View.VISIBLE, card.scoreLayout.visibility)
        // The logo loads from the settings' address, showing the square placeholder meanwhile.
        assertEquals(GradientDrawable.RECTANGLE, (card.homeTeamLogo.drawable as GradientDrawable).shape)
        assertFalse(binding.hasPendingBindings())
        assertSame(binding, root.getTag(R.id.dataBinding))
        assertSame(root.findViewById<View>(R.id.fixtures_recycler_view), binding.fixturesRecyclerView)
        assertSame(root.findViewById<View>(R.id.error), binding.error)
        assertSame(root.findViewById<View>(R.id.abcBar), binding.abcBar)
    }

    @Test
    fun nullFixtureClearsTheCard() {
        val (_, binding) = share()
        binding.fixtureCard.fixture = fixture
        binding.executePendingBindings()

        binding.fixtureCard.fixture = null
        binding.invalidateAll()
        binding.executePendingBindings()

        val card = binding.fixtureCard
        for (text in listOf(card.homeTeamNameText, card.awayTeamNameText, card.competitionNameText, card.homeScoreText,
                card.awayScorersText, card.fixtureDateText, card.fixtureTimeText, card.fixtureStatusText)) {
            assertEquals("", text.string())
        }
        assertNull(card.homeTeamLogo.drawable)
        assertNull(card.awayTeamLogo.drawable)
        assertEquals(View.GONE, card.scoreLayout.visibility)
    }

    @Test
    fun invalidationAndPendingChecksReachTheIncludedCard() {
        val (_, binding) = share()
        val card = binding.fixtureCard
        assertSame(binding, card.containingBinding)
        shadowOf(getMainLooper()).idle()
        assertFalse(card.hasPendingBindings())

        binding.invalidateAll()
        assertTrue(card.hasPendingBindings())

        // A rebind that the card asks for runs through the share binding and reaches the card.
        binding.executePendingBindings()
        card.fixture = fixture
        card.invalidateAll()
        assertTrue(binding.hasPendingBindings())
        shadowOf(getMainLooper()).idle()
        assertFalse(binding.hasPendingBindings())
        assertEquals("Rovers", card.homeTeamNameText.string())
    }
}
