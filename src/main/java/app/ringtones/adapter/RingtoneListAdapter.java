/*
 * Shows four ringtone rows, each mapped to a name, icon and raw audio resource through an offset
 * that wraps around RingtoneData's arrays, with a play toggle and a download button per row. A tap
 * on a row sets RingtoneData.currentKey, points MediaUtil's static listeners at that row and
 * starts playback. The tapped row and the previously played row are then refreshed with a payload,
 * so only their play and download icons are redrawn. A download tap reports an existing
 * ringtoneDir/<name>.mp3 or goes through a storage permission request to
 * MediaUtil.downloadRawResource, whose callback appends the name to the "mp3" preference. Playback
 * state is shared through RingtoneData.currentKey, MediaUtil.paused and the static
 * lastPlayedPosition.
 */
package app.ringtones.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.ringtones.ui.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.education.doc.PermissionRequester;
import app.ringtone.MediaUtil;
import app.ringtone.PermissionUtil;

import java.io.File;
import java.util.List;

public class RingtoneListAdapter extends RecyclerView.Adapter {
    /**
     * Added to each adapter position before wrapping with modulo, so several instances can show
     * different windows of the same arrays; e.g. offset 4 shows names 4 to 7 when sortNames has at
     * least eight entries.
     */
    public int offset = 0;
    /**
     * Static, so it is shared by every RingtoneListAdapter instance; it names the row that is
     * refreshed as the previous player on the next tap, and starts at 0.
     */
    public static int lastPlayedPosition = 0;
    public Context context;
    public PermissionRequester permissionRequester;
    /**
     * Prepended to the shown name to form the key compared with RingtoneData.currentKey, so
     * equally named rows in adapters with different prefixes do not both match.
     */
    public String prefix = "";

    public RingtoneListAdapter(Context context, int offset, String prefix, PermissionRequester permissionRequester) {
        this.offset = offset;
        this.context = context;
        this.prefix = prefix;
        this.permissionRequester = permissionRequester;
    }

    /**
     * Ignores the tap when RingtoneData.isFastClick() is true or the holder's position is negative
     * (NO_POSITION) or 8 or more. Otherwise it marks this row as current, rewires MediaUtil's
     * listeners to it, starts playback, sets the play icon from MediaUtil.paused as it stands
     * after play, then redraws this and the previous row.
     */
    private void onItemClick(RingtoneListViewHolder ringtoneListViewHolder, int i, View view) {
        if (RingtoneData.isFastClick() || ringtoneListViewHolder.getAdapterPosition() >= 8 || ringtoneListViewHolder.getAdapterPosition() < 0) {
            return;
        }
        RingtoneData.currentKey = prefix + RingtoneData.sortNames[(offset + ringtoneListViewHolder.getAdapterPosition()) % RingtoneData.sortNames.length];
        // Listeners are replaced before play is called, so events MediaUtil reports through them
        // afterwards go to this row.
        bindPlayCallbacks(ringtoneListViewHolder.playIcon, ringtoneListViewHolder.getAdapterPosition());
        // The play key is prefix + shown name + the "type_music" int preference, 0 when unset;
        // e.g. prefix "a", name "N" and type 2 give "aN2". The audio is the raw resource at
        // (offset + i) % rawIds.length, i being the position captured at bind time, while the name
        // above uses the current adapter position.
        MediaUtil.play(prefix + ringtoneListViewHolder.nameText.getText() + PreferenceUtil.getInt("type_music", 0), context.getResources().openRawResourceFd(RingtoneData.rawIds[(offset + i) % RingtoneData.rawIds.length]));
        if (MediaUtil.paused) {
            ringtoneListViewHolder.playIcon.setImageResource(R.mipmap.icon_ringtones_off);
        } else {
            ringtoneListViewHolder.playIcon.setImageResource(R.mipmap.icon_ringtones_on);
        }
        ringtoneListViewHolder.playIcon.setVisibility(View.VISIBLE);
        // Payload 1 makes RecyclerView call the three-argument onBindViewHolder, which redraws
        // icons only; the previous row goes back to the off icon because currentKey no longer
        // matches its name. Tapping the same row twice refreshes that one row twice.
        notifyItemChanged(ringtoneListViewHolder.getAdapterPosition(), 1);
        notifyItemChanged(lastPlayedPosition, 1);
        // Updated last so the refresh above still targets the previous row.
        lastPlayedPosition = ringtoneListViewHolder.getAdapterPosition();
    }

    /**
     * Same tap guard as onItemClick. If storage can be read and ringtoneDir/<name>.mp3 exists, it
     * only marks the icon and shows a toast; a missing file or missing read permission leads to a
     * write permission request under the key "ringtones_storage_general", with downloadRingtone
     * and the bind-time i as the follow-up action.
     */
    private void onDownloadClick(RingtoneListViewHolder ringtoneListViewHolder, final int i, View view) {
        if (RingtoneData.isFastClick() || ringtoneListViewHolder.getAdapterPosition() >= 8 || ringtoneListViewHolder.getAdapterPosition() < 0) {
            return;
        }
        if (PermissionUtil.checkPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}) && new File(MediaUtil.ringtoneDir + File.separator + RingtoneData.sortNames[(offset + ringtoneListViewHolder.getAdapterPosition()) % RingtoneData.sortNames.length] + ".mp3").exists()) {
            ringtoneListViewHolder.downloadIcon.setImageResource(R.mipmap.icon_ringtones_exist);
            Toast.makeText(context, "已下载", Toast.LENGTH_SHORT).show();
        } else {
            // context must be a BFYBaseActivity here; any other Context makes this cast throw
            // ClassCastException.
            permissionRequester.requestPermission((BFYBaseActivity) context, "ringtones_storage_general", "存储权限:用于保存MP3文件到本地", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, () -> downloadRingtone(ringtoneListViewHolder, i));
        }
    }

    /**
     * Repeats the existence check at the time it runs; if the file is found it marks the row,
     * rebinds every row with notifyDataSetChanged and returns. Without read permission the check
     * is skipped and the download always goes ahead.
     */
    private void downloadRingtone(RingtoneListViewHolder ringtoneListViewHolder, final int i) {
        if (PermissionUtil.checkPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            if (new File(MediaUtil.ringtoneDir + File.separator + RingtoneData.sortNames[(offset + ringtoneListViewHolder.getAdapterPosition()) % RingtoneData.sortNames.length] + ".mp3").exists()) {
                ringtoneListViewHolder.downloadIcon.setImageResource(R.mipmap.icon_download_ringtone_already);
                notifyDataSetChanged();
                Toast.makeText(context, "文件已存在", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // context must be an Activity. The raw id uses the bind-time i while the name and the
        // position passed on use the current adapter position; the int MediaUtil hands back to
        // appendToPlaylist is treated as a row position.
        MediaUtil.downloadRawResource((Activity) context, RingtoneData.rawIds[(i + offset) % RingtoneData.rawIds.length], RingtoneData.sortNames[(offset + ringtoneListViewHolder.getAdapterPosition()) % RingtoneData.sortNames.length], ringtoneListViewHolder.getAdapterPosition(), this::appendToPlaylist);
    }

    /**
     * Concatenates the name onto the "mp3" string preference with no separator or duplicate check,
     * so saving "A" then "B" leaves "AB" and saving "A" twice leaves "AA". The row's icons are
     * then redrawn through the payload bind.
     */
    private void appendToPlaylist(int i) {
        PreferenceUtil.put("mp3", PreferenceUtil.getString("mp3", "") + RingtoneData.sortNames[(offset + i) % RingtoneData.sortNames.length]);
        notifyItemChanged(i, 1);
    }

    /**
     * The path is not used; the icon is set to off at once, then the payload refresh of row i sets
     * it again from currentKey and MediaUtil.paused.
     */
    private void resetPlayIcon(ImageView imageView, int i, String path) {
        imageView.setImageResource(R.mipmap.icon_ringtones_off);
        notifyItemChanged(i, 1);
    }

    /**
     * Same effect as the one-path overload; both paths are ignored.
     */
    private void resetPlayIcon(ImageView imageView, int i, String oldPath, String newPath) {
        imageView.setImageResource(R.mipmap.icon_ringtones_off);
        notifyItemChanged(i, 1);
    }

    /**
     * Overwrites MediaUtil's static completeListener, changeListener and playCallback on every
     * call, so only the row bound last receives these events; the ImageView and position are the
     * ones captured at tap time.
     */
    public final void bindPlayCallbacks(final ImageView imageView, int i) {
        MediaUtil.completeListener = path -> resetPlayIcon(imageView, i, path);
        MediaUtil.changeListener = (oldPath, newPath) -> resetPlayIcon(imageView, i, oldPath, newPath);
        MediaUtil.playCallback = new ListPlayCallback(this, imageView, i);
    }

    /**
     * Inflates item_type_sort; child views are looked up during the full bind, so holder fields
     * stay null until it has run.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RingtoneListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_type_sort, viewGroup, false));
    }

    /**
     * An empty payload list means a full bind and is delegated. A non-empty one, from
     * notifyItemChanged(position, 1), re-finds the two icons and redraws only them; it reads
     * nameText, so the holder must already have had a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i, @NonNull List list) {
        final RingtoneListViewHolder ringtoneListViewHolder = (RingtoneListViewHolder) viewHolder;
        if (list.isEmpty()) {
            onBindViewHolder(ringtoneListViewHolder, i);
            return;
        }
        ringtoneListViewHolder.playIcon = ringtoneListViewHolder.itemView.findViewById(R.id.iv_sort_player);
        ringtoneListViewHolder.downloadIcon = ringtoneListViewHolder.itemView.findViewById(R.id.sort_download);
        Log.e("232313", "onBindViewHolder:刷新 " + i);
        // The row counts as current when prefix plus its shown name equals currentKey; its icon
        // then follows MediaUtil.paused and is made visible, otherwise it shows off.
        if (RingtoneData.currentKey.equals(prefix + ringtoneListViewHolder.nameText.getText())) {
            if (MediaUtil.paused) {
                ringtoneListViewHolder.playIcon.setImageResource(R.mipmap.icon_ringtones_off);
            } else {
                ringtoneListViewHolder.playIcon.setImageResource(R.mipmap.icon_ringtones_on);
            }
            ringtoneListViewHolder.playIcon.setVisibility(View.VISIBLE);

        } else {
            ringtoneListViewHolder.playIcon.setImageResource(R.mipmap.icon_ringtones_off);
        }
        // Without read permission the file is not checked, so the download icon is shown whatever
        // is on disk.
        if (PermissionUtil.checkPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            if (new File(MediaUtil.ringtoneDir + File.separator + RingtoneData.sortNames[(offset + ringtoneListViewHolder.getAdapterPosition()) % RingtoneData.sortNames.length] + ".mp3").exists()) {
                ringtoneListViewHolder.downloadIcon.setImageResource(R.mipmap.icon_ringtones_exist);
            } else {
                ringtoneListViewHolder.downloadIcon.setImageResource(R.mipmap.icon_ringtones_download);
            }
        } else {
            ringtoneListViewHolder.downloadIcon.setImageResource(R.mipmap.icon_ringtones_download);
        }
    }

    /**
     * Looks up every child view, sets the row icon, name, duration, play and download icons, and
     * attaches click and touch listeners.
     */
    public void onBindViewHolder(@NonNull RingtoneListViewHolder ringtoneListViewHolder, final int i) {
        Log.e("232313", "onBindViewHolder:刷新 " + prefix + i);
        ringtoneListViewHolder.icon = ringtoneListViewHolder.itemView.findViewById(R.id.iv_sort);
        ringtoneListViewHolder.nameText = ringtoneListViewHolder.itemView.findViewById(R.id.tv_sort_text);
        // sortIcons is indexed by the bare position without offset, so it needs at least four
        // entries.
        ringtoneListViewHolder.icon.setImageResource(RingtoneData.sortIcons[i]);
        ringtoneListViewHolder.timeText = ringtoneListViewHolder.itemView.findViewById(R.id.tv_sort_time);
        ringtoneListViewHolder.playIcon = ringtoneListViewHolder.itemView.findViewById(R.id.iv_sort_player);
        ringtoneListViewHolder.container = ringtoneListViewHolder.itemView.findViewById(R.id.crl_sort);
        ringtoneListViewHolder.downloadIcon = ringtoneListViewHolder.itemView.findViewById(R.id.sort_download);
        // Uses getAdapterPosition(), not i; e.g. offset 2 with five names maps position 3 to
        // (2+3)%5 = 0, the first name. An empty sortNames would make the modulo throw
        // ArithmeticException.
        String name = RingtoneData.sortNames[(offset + ringtoneListViewHolder.getAdapterPosition()) % RingtoneData.sortNames.length];
        ringtoneListViewHolder.nameText.setText(name);
        Log.e("232313", "onBindViewHolder: " + name);
        if (RingtoneData.currentKey.equals(prefix + ringtoneListViewHolder.nameText.getText())) {
            if (MediaUtil.paused) {
                ringtoneListViewHolder.playIcon.setImageResource(R.mipmap.icon_ringtones_off);
            } else {
                ringtoneListViewHolder.playIcon.setImageResource(R.mipmap.icon_ringtones_on);
            }
            ringtoneListViewHolder.playIcon.setVisibility(View.VISIBLE);

        } else {
            ringtoneListViewHolder.playIcon.setImageResource(R.mipmap.icon_ringtones_off);
        }
        // Both listeners capture this bind's i, which onItemClick and onDownloadClick use for the
        // raw resource index.
        ringtoneListViewHolder.container.setOnClickListener(view -> onItemClick(ringtoneListViewHolder, i, view));
        ringtoneListViewHolder.downloadIcon.setOnClickListener(view -> onDownloadClick(ringtoneListViewHolder, i, view));
        // The touch listener only animates and returns false, so the click listener above still
        // fires.
        ringtoneListViewHolder.downloadIcon.setOnTouchListener(new ScaleOnTouchListener(this));
        // The duration is computed from the raw resource only when the preference stored under the
        // ringtone name is empty; it is then saved, so later binds read the stored value instead.
        if (PreferenceUtil.getString(RingtoneData.sortNames[(offset + ringtoneListViewHolder.getAdapterPosition()) % RingtoneData.sortNames.length], "").equals("")) {
            PreferenceUtil.put(RingtoneData.sortNames[(offset + ringtoneListViewHolder.getAdapterPosition()) % RingtoneData.sortNames.length], MediaUtil.getRawResourceDuration(context, RingtoneData.rawIds[(offset + i) % RingtoneData.rawIds.length]));
        }
        ringtoneListViewHolder.timeText.setText(PreferenceUtil.getString(RingtoneData.sortNames[(offset + ringtoneListViewHolder.getAdapterPosition()) % RingtoneData.sortNames.length], ""));
        if (PermissionUtil.checkPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            if (new File(MediaUtil.ringtoneDir + File.separator + RingtoneData.sortNames[(offset + ringtoneListViewHolder.getAdapterPosition()) % RingtoneData.sortNames.length] + ".mp3").exists()) {
                ringtoneListViewHolder.downloadIcon.setImageResource(R.mipmap.icon_ringtones_exist);
            } else {
                ringtoneListViewHolder.downloadIcon.setImageResource(R.mipmap.icon_ringtones_download);
            }
        } else {
            ringtoneListViewHolder.downloadIcon.setImageResource(R.mipmap.icon_ringtones_download);
        }
    }

    /**
     * RecyclerView's full-bind entry point; the cast holds because onCreateViewHolder only creates
     * RingtoneListViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder((RingtoneListViewHolder) viewHolder, i);
    }

    /**
     * Fixed at four rows regardless of the arrays' lengths; offset picks which entries they show.
     */
    @Override
    public int getItemCount() {
        return 4;
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView does not reuse one
     * row's holder for another row.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * Fields are public and filled during the full bind, not in the constructor; the payload bind
     * and the click handlers read them back.
     */
    public class RingtoneListViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public ImageView downloadIcon;
        public ImageView icon;
        public TextView nameText;
        public ImageView playIcon;
        public TextView timeText;

        public RingtoneListViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
