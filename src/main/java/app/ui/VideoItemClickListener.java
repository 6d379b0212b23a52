/*
 * Kind 0 turns repeat on in the scheduler's repeat dialog and closes it. Any other kind handles a
 * click on a recordings list item. In selection mode the click toggles the item and leaves the
 * mode when nothing is selected. Otherwise an intact video opens in the preview screen, and other
 * files go to the activity's openFile.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.background.ParcelPayload;
import app.recordings.RecordingsAdapter;
import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.AddSchedulerActivity;
import com.selvomex.ez_video_recorder.activities.VideoPreviewActivity;

public final class VideoItemClickListener implements View.OnClickListener
{
	public final int kind;
	/**
	 * holder is the repeat dialog for kind 0 and the row's view holder for the other kinds.
	 */
	public final Object owner, holder;
	
	public VideoItemClickListener(Object owner, Object holder, int kind)
	{
		this.kind = kind;
		this.owner = owner;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v)
	{
		switch(kind)
		{
			case 0:
			{
				final AddSchedulerActivity activity = (AddSchedulerActivity) owner;
				final Dialog dialog = (AlertDialog) holder;
				activity.repeat = "1";
				activity.repeatTextView.setText(activity.getString(R.string.yes));
				dialog.cancel();
				break;
			}
			default:
			{
				final RecordingsAdapter adapter = (RecordingsAdapter) owner;
				final RecordingsAdapter.RecordingViewHolder viewHolder = (RecordingsAdapter.RecordingViewHolder) holder;
				// The view's tag must hold the ParcelPayload for this row.
				final ParcelPayload recording = (ParcelPayload) v.getTag();
				if (adapter.selectionMode) {
					if (recording.selected) {
						adapter.deselectItem(viewHolder, recording);
						// Deselecting the last selected item empties the set, which ends selection
						// mode.
						if (adapter.selectedItems.size() < 1) {
							adapter.exitSelectionMode();
						}
					} else adapter.selectItem(viewHolder, recording);
				} else
				{
					// Files reported as damaged are ignored on click.
					if(!adapter.isFileDamaged(recording))
					{
						if(adapter.isVideoFile(recording.filePath))
						{
							try
							{
								final Intent intent = new Intent(adapter.activity, VideoPreviewActivity.class);
								intent.putExtra("video_path", recording.filePath);
								intent.putExtra("file_name", recording.title);
								// Request code 4 marks this preview's result. If starting the
								// activity throws, the exception is caught and the click has no
								// effect.
								adapter.activity.startActivityForResult(intent, 4);
							}
							catch(Exception e){}
						}
						else adapter.activity.openFile(recording.filePath);
					}
				}
			}
		}
	}
}
