package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BaseBinding;

import com.qualeren.keyboard.livescore.api.model.Fixture;
import com.redraw.keyboard.theme.enchantedforest.R;

/** The fixture card's views (layout share_card_layout) and the fixture it shows. */
public abstract class FixtureCardBindingBase extends BaseBinding {
    public final TextView awayScoreText;
    public final ImageView awayTeamLogo;
    public final TextView awayScorersText;
    public final TextView awayTeamNameText;
    public final FrameLayout cardBackground;
    public final FrameLayout cardForeground;
    public final TextView competitionNameText;
    public final TextView fixtureDateText;
    public final TextView fixtureStatusText;
    public final ConstraintLayout scoreLayout;
    public final ImageView homeTeamLogo;
    public final TextView homeScoreText;
    public final TextView homeScorersText;
    public final Button liveScoreTimeValue;
    public final LinearLayout liveScoreBubble;
    public final TextView homeTeamNameText;
    public final TextView fixtureTimeText;
    /** The fixture to show; null clears the card. Set it, then invalidateAll() rebinds. */
    public Fixture fixture;

    protected FixtureCardBindingBase(Object bindingComponent, View root, TextView awayScoreText, ImageView awayTeamLogo, TextView awayScorersText, TextView awayTeamNameText, FrameLayout cardBackground, FrameLayout cardForeground, TextView competitionNameText, TextView fixtureDateText, TextView fixtureStatusText, ConstraintLayout scoreLayout, ImageView homeTeamLogo, TextView homeScoreText, TextView homeScorersText, Button liveScoreTimeValue, LinearLayout liveScoreBubble, TextView homeTeamNameText, TextView fixtureTimeText) {
        super(bindingComponent, root, 0);
        this.awayScoreText = awayScoreText;
        this.awayTeamLogo = awayTeamLogo;
        this.awayScorersText = awayScorersText;
        this.awayTeamNameText = awayTeamNameText;
        this.cardBackground = cardBackground;
        this.cardForeground = cardForeground;
        this.competitionNameText = competitionNameText;
        this.fixtureDateText = fixtureDateText;
        this.fixtureStatusText = fixtureStatusText;
        this.scoreLayout = scoreLayout;
        this.homeTeamLogo = homeTeamLogo;
        this.homeScoreText = homeScoreText;
        this.homeScorersText = homeScorersText;
        this.liveScoreTimeValue = liveScoreTimeValue;
        this.liveScoreBubble = liveScoreBubble;
        this.homeTeamNameText = homeTeamNameText;
        this.fixtureTimeText = fixtureTimeText;
    }

    /** The binding of a card inflated from share_card_layout, as an including layout creates it. */
    public static FixtureCardBindingBase bind(Object bindingComponent, View view) {
        return new FixtureCardBinding(bindingComponent, view,
                view.findViewById(R.id.away_score_text), view.findViewById(R.id.away_team_logo),
                view.findViewById(R.id.away_scorers_text), view.findViewById(R.id.away_team_name_text),
                view.findViewById(R.id.card_background), view.findViewById(R.id.card_foreground),
                view.findViewById(R.id.competition_name_text), view.findViewById(R.id.fixture_date_text),
                view.findViewById(R.id.fixture_status_text), view.findViewById(R.id.score_layout),
                view.findViewById(R.id.home_team_logo), view.findViewById(R.id.home_score_text),
                view.findViewById(R.id.home_scorers_text), view.findViewById(R.id.live_score_time_value),
                view.findViewById(R.id.live_score_bubble), view.findViewById(R.id.home_team_name_text),
                view.findViewById(R.id.fixture_time_text));
    }
}
