package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.AboutActivity;
import com.selvomex.ez_video_recorder.activities.FaqActivity;
import com.selvomex.ez_video_recorder.activities.MainActivity;

import app.background.RecorderUtils;
import app.resources.ColorResources;

/**
 * The More tab: rows that open settings, the scheduler, the FAQ and the about screen.
 */
public final class MoreFragment extends Fragment implements View.OnClickListener, MainActivity.Refreshable {
    public static final int[] ROWS = {R.id.more_settings, R.id.more_scheduler, R.id.more_faq, R.id.more_about};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        int textColor = ColorResources.getColor(inflater.getContext(),
                RecorderUtils.isDarkMode(inflater.getContext()) ? R.color.textColor_dark : R.color.textColor);
        for (int id : ROWS) {
            TextView row = view.findViewById(id);
            row.setTextColor(textColor);
            row.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.more_settings) {
            new OpenSettingsAction(this).invoke();
        } else if (id == R.id.more_scheduler) {
            new OpenSchedulerAction(this).invoke();
        } else if (id == R.id.more_faq) {
            startActivity(new Intent(getActivity(), FaqActivity.class));
        } else {
            startActivity(new Intent(getActivity(), AboutActivity.class));
        }
    }

    /** Nothing on this page changes while the app runs. */
    @Override
    public void refresh() {
    }
}
