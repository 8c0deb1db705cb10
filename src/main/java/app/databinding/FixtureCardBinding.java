/*
 * Binds a Fixture to a match-card layout. executeBindings takes a snapshot of the dirty flags and
 * clears them under the lock. It then pulls the competition name and each team's name and id out
 * of the fixture, checking for null at every level. Those values, along with the whole fixture, go
 * to the card's views through ViewHelpers and TextBindings. All of this happens only when a flag
 * within mask 3 is set. invalidateAll sets the flags to 2 and requests a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualeren.keyboard.livescore.api.model.Competition;
import com.qualeren.keyboard.livescore.api.model.Fixture;
import com.qualeren.keyboard.livescore.api.model.Team;
import com.redraw.keyboard.theme.enchantedforest.R;

import helpers.ViewHelpers;

import textbinding.TextBindings;

public final class FixtureCardBinding extends FixtureCardBindingBase {
    public static final SparseIntArray VIEW_IDS;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // These slots cover the card background, foreground, guideline, live-score bubble and time
        // value, none of which executeBindings writes to.
        sparseIntArray.put(R.id.card_background, 14);
        sparseIntArray.put(R.id.card_foreground, 15);
        sparseIntArray.put(R.id.guideline, 16);
        sparseIntArray.put(R.id.live_score_bubble, 17);
        sparseIntArray.put(R.id.live_score_time_value, 18);
    }

    public FixtureCardBinding(Object bindingComponent, View root, TextView awayScoreText, ImageView awayTeamLogo, TextView awayScorersText, TextView awayTeamNameText, FrameLayout cardBackground, FrameLayout cardForeground, TextView competitionNameText, TextView fixtureDateText, TextView fixtureStatusText, ConstraintLayout scoreLayout, ImageView homeTeamLogo, TextView homeScoreText, TextView homeScorersText, Button liveScoreTimeValue, LinearLayout liveScoreBubble, TextView homeTeamNameText, TextView fixtureTimeText) {
        super(bindingComponent, root, awayScoreText, awayTeamLogo, awayScorersText, awayTeamNameText, cardBackground, cardForeground, competitionNameText, fixtureDateText, fixtureStatusText, scoreLayout, homeTeamLogo, homeScoreText, homeScorersText, liveScoreTimeValue, liveScoreBubble, homeTeamNameText, fixtureTimeText);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String homeTeamName;
        String competitionName;
        String awayTeamName;
        Integer homeTeamId;
        Competition competition;
        Team awayTeam;
        Team homeTeam;
        synchronized (this) {
            // Flags are copied and zeroed inside the lock, so a rebind requested during this pass
            // sets fresh flags that this pass does not wipe out.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The field is read once, so every view in this pass is bound from the same fixture.
        Fixture fixture = this.fixture;
        // Mask 3 covers flag values 1 and 2. After invalidateAll, 2 & 3 = 2, which is non-zero, so
        // every view is rebound. A null fixture still gets through: the names and ids become null
        // and the helpers receive null.
        long fixtureDirty = dirtyFlags & 3;
        Integer awayTeamId = null;
        if (fixtureDirty != 0) {
            if (fixture != null) {
                competition = fixture.getCompetition();
                awayTeam = fixture.getAwayTeam();
                homeTeam = fixture.getHomeTeam();
            } else {
                competition = null;
                awayTeam = null;
                homeTeam = null;
            }
            competitionName = competition != null ? competition.getName() : null;
            if (awayTeam != null) {
                awayTeamName = awayTeam.getName();
                awayTeamId = awayTeam.getId();
            } else {
                awayTeamId = null;
                awayTeamName = null;
            }
            if (homeTeam != null) {
                homeTeamName = homeTeam.getName();
                homeTeamId = homeTeam.getId();
            } else {
                homeTeamId = null;
                homeTeamName = null;
            }
        } else {
            // With no relevant flag set, these nulls are never read, because the bind step below
            // checks the same condition.
            competitionName = null;
            homeTeamName = null;
            homeTeamId = null;
            awayTeamName = null;
        }
        // Scores, scorers, date, time, layout and status helpers take the whole fixture, while the
        // name and logo bindings take only the extracted fields.
        if (fixtureDirty != 0) {
            ViewHelpers.bindAwayScore(this.awayScoreText, fixture);
            ViewHelpers.bindTeamLogo(this.awayTeamLogo, awayTeamId);
            ViewHelpers.bindAwayScorers(this.awayScorersText, fixture);
            TextBindings.bindText(this.awayTeamNameText, awayTeamName);
            TextBindings.bindText(this.competitionNameText, competitionName);
            ViewHelpers.bindFixtureDate(this.fixtureDateText, fixture);
            ViewHelpers.bindFixtureTime(this.fixtureTimeText, fixture);
            ViewHelpers.bindTeamLogo(this.homeTeamLogo, homeTeamId);
            ViewHelpers.bindHomeScore(this.homeScoreText, fixture);
            TextBindings.bindText(this.homeTeamNameText, homeTeamName);
            ViewHelpers.bindScoreLayout(this.scoreLayout, fixture);
            ViewHelpers.bindHomeScorers(this.homeScorersText, fixture);
            ViewHelpers.bindFixtureStatus(this.fixtureStatusText, fixture);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // No observable fields are tracked, so field changes are ignored.
        return false;
    }
}
