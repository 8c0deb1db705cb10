package activation

import android.content.Context
import android.os.Looper
import android.view.View

import androidx.fragment.app.FragmentActivity

import backend.AnalyticsBackend

import collect.CollectDataFragment

import com.qualeren.keyboard.framework.activation.internal.ActivationActivity
import com.qualeren.keyboard.framework.activation.internal.collectData.CollectDataActivity
import com.redraw.keyboard.theme.enchantedforest.R

import injection.DispatchingInjector
import injection.MemberInjector

import maps.FixedMap
import maps.MapBuilder

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import providers.InstanceProvider

import splash.SplashFragment
import welcome.WelcomeFragment

@RunWith(RobolectricTestRunner::class)
class ActivationFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clearHooks() {
        ActivationCallbacks.resumeAction = null
        ActivationCallbacks.startStopAction = null
    }

    private fun FragmentActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun FragmentActivity.press(id: Int) {
        shown()!!.requireView().findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun accepted() = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
        .getBoolean("user_accepted_data_collection", false)

    @Test
    fun activationStartsOnSplashAndKeepsALaterScreenThroughARestart() {
        val controller = Robolectric.buildActivity(ActivationActivity::class.java).setup()
        val activity = controller.get()
        assertTrue(activity.shown() is SplashFragment)

        activity.press(R.id.mocha_activation_continue)
        controller.pause().stop().restart().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.shown() is WelcomeFragment)
        assertEquals(1, activity.supportFragmentManager.fragments.size)
    }

    @Test
    fun fragmentsAreInjectedAsTheyAttachThroughTheWholeFlow() {
        val activity = Robolectric.buildActivity(ActivationActivity::class.java).setup().get()
        val navigator = (activity.presenter as MochaActivationPresenter).navigator
        val screens = listOf(ActivationScreen.WELCOME, ActivationScreen.BENEFITS, ActivationScreen.PERMISSIONS,
            ActivationScreen.SETUP, ActivationScreen.COLLECT_DATA)
        for (screen in screens) {
            activity.press(R.id.mocha_activation_continue)
            assertEquals(screen, navigator.currentScreen())
        }
        assertTrue(CollectDataPolicy(ActivationHistory(app)).evaluate(null))

        activity.press(R.id.mocha_activation_accept)

        assertTrue(accepted())
        assertFalse(CollectDataPolicy(ActivationHistory(app)).evaluate(null))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun hooksRunWhenSet() {
        var resumed = 0
        var startedOrStopped = 0
        ActivationCallbacks.resumeAction = { resumed++ }
        ActivationCallbacks.startStopAction = { startedOrStopped++ }

        Robolectric.buildActivity(ActivationActivity::class.java).setup().pause().stop()

        assertEquals(1, resumed)
        assertEquals(2, startedOrStopped)
    }

    @Test
    fun collectDataShowsItsFragmentLogsAndRecordsTheAnswer() {
        AnalyticsBackend.received.clear()
        val activity = Robolectric.buildActivity(CollectDataActivity::class.java).setup().get()

        val fragment = activity.shown() as CollectDataFragment
        assertSame(activity, fragment.permissionGrantee)
        assertEquals(listOf("activation_create_user"), AnalyticsBackend.received.map { it.name })
        assertFalse(activity.isFinishing)

        activity.press(R.id.mocha_activation_decline)

        assertFalse(accepted())
        assertTrue(activity.activationHistory.dataCollectionAnswered)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun collectDataFinishesOnStartOnceThePolicyIsFalse() {
        val controller = Robolectric.buildActivity(CollectDataActivity::class.java).setup()
        assertFalse(controller.get().isFinishing)

        ActivationHistory(app).recordDataCollection(true)
        controller.pause().stop().restart()

        assertTrue(controller.get().isFinishing)
    }

    @Test(expected = IllegalArgumentException::class)
    fun injectorWithoutAFactoryForTheClassFails() {
        DispatchingInjector(FixedMap.EMPTY, FixedMap.EMPTY).inject(SplashFragment())
    }

    @Test
    fun injectorFallsBackToTheClassName() {
        var injected: Any? = null
        val byName = MapBuilder(1)
        byName.put(SplashFragment::class.java.name, InstanceProvider.create(MemberInjector { injected = it }))
        val fragment = SplashFragment()

        DispatchingInjector(FixedMap.EMPTY, byName.build()).inject(fragment)

        assertSame(fragment, injected)
    }
}
