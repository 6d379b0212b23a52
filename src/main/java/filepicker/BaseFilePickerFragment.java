package filepicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvomex.ez_video_recorder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the subfolders of the current folder of type T: a tap enters one ("..", when shown, goes
 * up) and the button returns the current folder to the activity's caller.
 */
public abstract class BaseFilePickerFragment<T> extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String KEY_START_PATH = "KEY_START_PATH";
    public static final String KEY_ALLOW_MULTIPLE = "KEY_ALLOW_MULTIPLE";

    public T currentDir;
    // Row i of the list opens rows.get(i).
    public final ArrayList<T> rows = new ArrayList<>();
    public TextView pathView;
    public ListView listView;

    public abstract T getPath(String path);

    /** Null at the top. */
    public abstract T getParent(T dir);

    /** The subfolders, in display order. */
    public abstract List<T> listDirs(T dir);

    public abstract String getName(T dir);

    public abstract String getFullPath(T dir);

    /**
     * Kept in the arguments so a recreated fragment still has them. Only folders are listed and
     * none are created, so mode, allowCreateDir, allowExistingFile and singleClick change nothing.
     */
    public void configure(String startPath, int mode, boolean allowMultiple, boolean allowCreateDir,
            boolean allowExistingFile, boolean singleClick) {
        Bundle args = new Bundle();
        args.putString(KEY_START_PATH, startPath);
        args.putBoolean(KEY_ALLOW_MULTIPLE, allowMultiple);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.file_picker_fragment, container, false);
        pathView = view.findViewById(R.id.picker_path);
        listView = view.findViewById(R.id.picker_list);
        listView.setOnItemClickListener(this);
        view.findViewById(R.id.picker_choose).setOnClickListener(this);
        showDir(currentDir != null ? currentDir : getPath(getArguments().getString(KEY_START_PATH)));
        return view;
    }

    public void showDir(T dir) {
        currentDir = dir;
        rows.clear();
        ArrayList<String> names = new ArrayList<>();
        T parent = getParent(dir);
        if (parent != null) {
            rows.add(parent);
            names.add("..");
        }
        for (T sub : listDirs(dir)) {
            rows.add(sub);
            names.add(getName(sub));
        }
        pathView.setText(getFullPath(dir));
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.file_picker_row, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showDir(rows.get(position));
    }

    /** The choose button. */
    @Override
    public void onClick(View v) {
        // The form SettingsActivity decodes: "/root" followed by the absolute path.
        Uri uri = new Uri.Builder().scheme("file").path("/root" + getFullPath(currentDir)).build();
        Intent data = new Intent();
        if (getArguments().getBoolean(KEY_ALLOW_MULTIPLE)) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(uri.toString());
            data.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            data.putStringArrayListExtra(BaseFilePickerActivity.EXTRA_PATHS, paths);
        } else {
            data.setData(uri);
        }
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
