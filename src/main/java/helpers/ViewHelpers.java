package helpers;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualeren.keyboard.livescore.api.model.Fixture;
import com.qualeren.sdk.widgets.Thumbnail;
import com.redraw.keyboard.theme.enchantedforest.R;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Helpers that views and bindings share. */
public final class ViewHelpers {
    private ViewHelpers() {}

    /** The boolean that the theme gives for the attribute, or the default when it gives none. */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    public static void bindHomeScore(TextView view, Fixture fixture) {
        view.setText(fixture == null || fixture.getHomeScore() == null ? null : String.valueOf(fixture.getHomeScore()));
    }

    public static void bindAwayScore(TextView view, Fixture fixture) {
        view.setText(fixture == null || fixture.getAwayScore() == null ? null : String.valueOf(fixture.getAwayScore()));
    }

    public static void bindHomeScorers(TextView view, Fixture fixture) {
        bindScorers(view, fixture == null ? null : fixture.getHomeScorers());
    }

    public static void bindAwayScorers(TextView view, Fixture fixture) {
        bindScorers(view, fixture == null ? null : fixture.getAwayScorers());
    }

    private static void bindScorers(TextView view, List<String> scorers) {
        view.setText(scorers == null ? null : TextUtils.join("\n", scorers));
    }

    /** The kick-off day in the device's medium date format. */
    public static void bindFixtureDate(TextView view, Fixture fixture) {
        view.setText(fixture == null ? null : DateFormat.getMediumDateFormat(view.getContext()).format(new Date(fixture.getStartTime())));
    }

    /** The kick-off time in the device's 12 or 24 hour format. */
    public static void bindFixtureTime(TextView view, Fixture fixture) {
        view.setText(fixture == null ? null : DateFormat.getTimeFormat(view.getContext()).format(new Date(fixture.getStartTime())));
    }

    public static void bindFixtureStatus(TextView view, Fixture fixture) {
        if (fixture == null) {
            view.setText(null);
            return;
        }
        switch (fixture.getStatus()) {
            case LIVE -> view.setText(R.string.mocha_livescore_status_live);
            case FINISHED -> view.setText(R.string.mocha_livescore_status_finished);
            default -> view.setText(R.string.mocha_livescore_status_upcoming);
        }
    }

    /** The scores show once the match has started. */
    public static void bindScoreLayout(View view, Fixture fixture) {
        boolean started = fixture != null && fixture.getStatus() != Fixture.Status.UPCOMING;
        view.setVisibility(started ? View.VISIBLE : View.GONE);
    }

    /** Loads the team's logo from the address pattern in the app's settings; no team clears it. */
    public static void bindTeamLogo(ImageView view, Integer teamId) {
        if (teamId == null) {
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
            return;
        }
        String url = String.format(Locale.ROOT, view.getContext().getString(R.string.mocha_livescore_team_logo_url), teamId);
        new Thumbnail(url, 0, 0, 0, Thumbnail.Shape.DEFAULT, false).into(view);
    }
}
