/*
 * Shows eight ringtone rows whose name, duration and audio come from RingtoneData.typeNames and
 * rawIds at (offset + position) wrapped by modulo, with a play toggle and a download button per
 * row. Tapping a row records it as RingtoneData.currentKey, ties MediaUtil's static listeners to
 * its icon and calls MediaUtil.play. It then redraws this row and the previously played row
 * through a payload bind that touches only the icons. Tapping download either reports an existing
 * ringtoneDir/<name>.mp3 or goes through a write permission request to
 * MediaUtil.downloadRawResource, whose callback appends the name to the "mp3" preference. It keeps
 * a static lastPlayedPosition separate from RingtoneListAdapter's.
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

public class RingtoneTypeAdapter extends RecyclerView.Adapter {
    /**
     * Shifts every row into RingtoneData's arrays; e.g. offset 5 with eight type names gives row 0
     * name 5 and row 3 name (5+3)%8 = 0.
     */
    public int offset = 0;
    /**
     * Shared by all RingtoneTypeAdapter instances; it names the row to redraw as no longer playing
     * on the next tap, and starts at 0, so the first tap also refreshes row 0.
     */
    public static int lastPlayedPosition = 0;
    public Context context;
    public PermissionRequester permissionRequester;
    /**
     * Forms currentKey together with the shown name, so instances with different prefixes do not
     * both match the same name.
     */
    public String prefix = "";

    public RingtoneTypeAdapter(Context context, int offset, String prefix, PermissionRequester permissionRequester) {
        this.offset = offset;
        this.context = context;
        this.prefix = prefix;
        this.permissionRequester = permissionRequester;
    }

    /**
     * Skipped on RingtoneData.isFastClick() or when the holder has no valid position (negative, or
     * 8 or more). The play icon is set straight away from MediaUtil.paused as it stands after
     * play, then both affected rows are redrawn.
     */
    private void onItemClick(RingtoneTypeViewHolder ringtoneTypeViewHolder, int i, View view) {
        if (RingtoneData.isFastClick() || ringtoneTypeViewHolder.getAdapterPosition() >= 8 || ringtoneTypeViewHolder.getAdapterPosition() < 0) {
            return;
        }
        RingtoneData.currentKey = prefix + RingtoneData.typeNames[(offset + ringtoneTypeViewHolder.getAdapterPosition()) % RingtoneData.typeNames.length];
        bindPlayCallbacks(ringtoneTypeViewHolder.playIcon, ringtoneTypeViewHolder.getAdapterPosition());
        // Audio is chosen by the bind-time i while the name above uses the current adapter
        // position; the play key appends the "type_music" int preference, default 0, to prefix and
        // name.
        MediaUtil.play(prefix + ringtoneTypeViewHolder.nameText.getText() + PreferenceUtil.getInt("type_music", 0), context.getResources().openRawResourceFd(RingtoneData.rawIds[(offset + i) % RingtoneData.rawIds.length]));
        if (MediaUtil.paused) {
            ringtoneTypeViewHolder.playIcon.setImageResource(R.mipmap.icon_player_off);
        } else {
            ringtoneTypeViewHolder.playIcon.setImageResource(R.mipmap.icon_player_on);
        }
        ringtoneTypeViewHolder.playIcon.setVisibility(View.VISIBLE);
        // Payload 1 routes these through the icon-only bind; the old row loses its on icon because
        // currentKey now holds another name. lastPlayedPosition is updated only after both calls,
        // so the second one still reaches the old row.
        notifyItemChanged(ringtoneTypeViewHolder.getAdapterPosition(), 1);
        notifyItemChanged(lastPlayedPosition, 1);
        lastPlayedPosition = ringtoneTypeViewHolder.getAdapterPosition();
    }

    /**
     * Same guard as onItemClick. An existing readable file only marks the icon and shows a toast;
     * a missing file or missing read permission leads to a write permission request under the key
     * "ringtones_storage_general_one", with downloadRingtone as the follow-up.
     */
    private void onDownloadClick(RingtoneTypeViewHolder ringtoneTypeViewHolder, final int i, View view) {
        if (RingtoneData.isFastClick() || ringtoneTypeViewHolder.getAdapterPosition() >= 8 || ringtoneTypeViewHolder.getAdapterPosition() < 0) {
            return;
        }
        if (PermissionUtil.checkPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}) && new File(MediaUtil.ringtoneDir + File.separator + RingtoneData.typeNames[(offset + ringtoneTypeViewHolder.getAdapterPosition()) % RingtoneData.typeNames.length] + ".mp3").exists()) {
            ringtoneTypeViewHolder.downloadIcon.setImageResource(R.mipmap.icon_download_ringtone_already);
            Toast.makeText(context, "已下载", Toast.LENGTH_SHORT).show();
        } else {
            // Casting context to BFYBaseActivity throws ClassCastException for any other Context.
            permissionRequester.requestPermission((BFYBaseActivity) context, "ringtones_storage_general_one", "存储权限:用于保存MP3文件到本地", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, () -> downloadRingtone(ringtoneTypeViewHolder, i));
        }
    }

    /**
     * Re-checks for the file when it runs; if present it marks the icon, rebinds all rows and
     * returns. When read permission is absent the check is skipped and the download starts anyway.
     */
    private void downloadRingtone(RingtoneTypeViewHolder ringtoneTypeViewHolder, final int i) {
        if (PermissionUtil.checkPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            if (new File(MediaUtil.ringtoneDir + File.separator + RingtoneData.typeNames[(offset + ringtoneTypeViewHolder.getAdapterPosition()) % RingtoneData.typeNames.length] + ".mp3").exists()) {
                ringtoneTypeViewHolder.downloadIcon.setImageResource(R.mipmap.icon_download_ringtone_already);
                notifyDataSetChanged();
                Toast.makeText(context, "文件已存在", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Requires an Activity context. The callback gets back an int that appendToPlaylist uses
        // as the row to redraw.
        MediaUtil.downloadRawResource((Activity) context, RingtoneData.rawIds[(i + offset) % RingtoneData.rawIds.length], RingtoneData.typeNames[(offset + ringtoneTypeViewHolder.getAdapterPosition()) % RingtoneData.typeNames.length], ringtoneTypeViewHolder.getAdapterPosition(), this::appendToPlaylist);
    }

    /**
     * Appends the type name to the "mp3" preference string as is, with no separator or duplicate
     * check; e.g. "X" then "X" gives "XX".
     */
    private void appendToPlaylist(int i) {
        PreferenceUtil.put("mp3", PreferenceUtil.getString("mp3", "") + RingtoneData.typeNames[(offset + i) % RingtoneData.typeNames.length]);
        notifyItemChanged(i, 1);
    }

    /**
     * The path is unused; the off icon is set and row i redrawn, where the payload bind chooses on
     * or off again from currentKey and MediaUtil.paused.
     */
    private void resetPlayIcon(ImageView imageView, int i, String path) {
        imageView.setImageResource(R.mipmap.icon_player_off);
        notifyItemChanged(i, 1);
    }

    /**
     * Same effect as the single-path version; both paths go unused.
     */
    private void resetPlayIcon(ImageView imageView, int i, String oldPath, String newPath) {
        imageView.setImageResource(R.mipmap.icon_player_off);
        notifyItemChanged(i, 1);
    }

    /**
     * Each call replaces MediaUtil's three static hooks, leaving only the latest tapped row wired
     * to playback events; onItemClick calls it before play so the hooks already point at the new
     * row.
     */
    public final void bindPlayCallbacks(final ImageView imageView, int i) {
        MediaUtil.completeListener = path -> resetPlayIcon(imageView, i, path);
        MediaUtil.changeListener = (oldPath, newPath) -> resetPlayIcon(imageView, i, oldPath, newPath);
        MediaUtil.playCallback = new TypePlayCallback(this, imageView, i);
    }

    /**
     * Inflates item_type1; the holder's view fields are filled in during the full bind.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RingtoneTypeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_type1, viewGroup, false));
    }

    /**
     * Empty payloads mean a full bind; otherwise only the play and download icons are redrawn.
     * nameText is read, not set, here, so a full bind must have run on this holder first.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i, @NonNull List list) {
        RingtoneTypeViewHolder ringtoneTypeViewHolder = (RingtoneTypeViewHolder) viewHolder;
        if (list.isEmpty()) {
            onBindViewHolder(ringtoneTypeViewHolder, i);
            return;
        }
        ringtoneTypeViewHolder.playIcon = ringtoneTypeViewHolder.itemView.findViewById(R.id.iv_sort_stop);
        ringtoneTypeViewHolder.downloadIcon = ringtoneTypeViewHolder.itemView.findViewById(R.id.iv_slide_type_download);
        Log.e("232313", "onBindViewHolder:刷新 " + i);
        // A row is current when prefix + shown name equals currentKey; only then does its icon
        // follow MediaUtil.paused, else it is off.
        if (RingtoneData.currentKey.equals(prefix + ringtoneTypeViewHolder.nameText.getText())) {
            if (MediaUtil.paused) {
                ringtoneTypeViewHolder.playIcon.setImageResource(R.mipmap.icon_player_off);
            } else {
                ringtoneTypeViewHolder.playIcon.setImageResource(R.mipmap.icon_player_on);
            }
            ringtoneTypeViewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            ringtoneTypeViewHolder.playIcon.setImageResource(R.mipmap.icon_player_off);
        }
        // Without read permission the file is not checked and the download icon is shown.
        if (PermissionUtil.checkPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            if (new File(MediaUtil.ringtoneDir + File.separator + RingtoneData.typeNames[(offset + ringtoneTypeViewHolder.getAdapterPosition()) % RingtoneData.typeNames.length] + ".mp3").exists()) {
                ringtoneTypeViewHolder.downloadIcon.setImageResource(R.mipmap.icon_download_ringtone_already);
            } else {
                ringtoneTypeViewHolder.downloadIcon.setImageResource(R.mipmap.icon_download_ringtone);
            }
        } else {
            ringtoneTypeViewHolder.downloadIcon.setImageResource(R.mipmap.icon_download_ringtone);
        }
    }

    /**
     * Finds all child views, attaches press animations to both icons, fills name and duration,
     * sets both icons and wires the click listeners to this bind's i.
     */
    public void onBindViewHolder(@NonNull RingtoneTypeViewHolder ringtoneTypeViewHolder, final int i) {
        Log.e("232313", "onBindViewHolder:刷新" + prefix + i);
        ringtoneTypeViewHolder.container = ringtoneTypeViewHolder.itemView.findViewById(R.id.csl_sort);
        ringtoneTypeViewHolder.nameText = ringtoneTypeViewHolder.itemView.findViewById(R.id.tv_sort_type_name);
        ringtoneTypeViewHolder.timeText = ringtoneTypeViewHolder.itemView.findViewById(R.id.tv_sort_type_time);
        ringtoneTypeViewHolder.playIcon = ringtoneTypeViewHolder.itemView.findViewById(R.id.iv_sort_stop);
        ringtoneTypeViewHolder.downloadIcon = ringtoneTypeViewHolder.itemView.findViewById(R.id.iv_slide_type_download);
        ringtoneTypeViewHolder.playIcon.setOnTouchListener(new ScaleOnTouchListener(this));
        ringtoneTypeViewHolder.downloadIcon.setOnTouchListener(new ScaleOnTouchListener(this));
        // The name index uses getAdapterPosition() while the raw id for duration and playback uses
        // i.
        String name = RingtoneData.typeNames[(offset + ringtoneTypeViewHolder.getAdapterPosition()) % RingtoneData.typeNames.length];
        ringtoneTypeViewHolder.nameText.setText(name);
        Log.e("232313", "onBindViewHolder: " + name);
        if (RingtoneData.currentKey.equals(prefix + ringtoneTypeViewHolder.nameText.getText())) {
            if (MediaUtil.paused) {
                ringtoneTypeViewHolder.playIcon.setImageResource(R.mipmap.icon_player_off);
            } else {
                ringtoneTypeViewHolder.playIcon.setImageResource(R.mipmap.icon_player_on);
            }
            ringtoneTypeViewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            ringtoneTypeViewHolder.playIcon.setImageResource(R.mipmap.icon_player_off);
        }
        ringtoneTypeViewHolder.container.setOnClickListener(view -> onItemClick(ringtoneTypeViewHolder, i, view));
        ringtoneTypeViewHolder.downloadIcon.setOnClickListener(view -> onDownloadClick(ringtoneTypeViewHolder, i, view));
        // The duration is read from the raw resource only when no non-empty preference is stored
        // under the name; it is then saved and the stored value shown.
        if (PreferenceUtil.getString(RingtoneData.typeNames[(offset + ringtoneTypeViewHolder.getAdapterPosition()) % RingtoneData.typeNames.length], "").equals("")) {
            PreferenceUtil.put(RingtoneData.typeNames[(offset + ringtoneTypeViewHolder.getAdapterPosition()) % RingtoneData.typeNames.length], MediaUtil.getRawResourceDuration(context, RingtoneData.rawIds[(offset + i) % RingtoneData.rawIds.length]));
        }
        ringtoneTypeViewHolder.timeText.setText(PreferenceUtil.getString(RingtoneData.typeNames[(offset + ringtoneTypeViewHolder.getAdapterPosition()) % RingtoneData.typeNames.length], ""));
        if (PermissionUtil.checkPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            if (new File(MediaUtil.ringtoneDir + File.separator + RingtoneData.typeNames[(offset + ringtoneTypeViewHolder.getAdapterPosition()) % RingtoneData.typeNames.length] + ".mp3").exists()) {
                ringtoneTypeViewHolder.downloadIcon.setImageResource(R.mipmap.icon_download_ringtone_already);
            } else {
                ringtoneTypeViewHolder.downloadIcon.setImageResource(R.mipmap.icon_download_ringtone);
            }
        } else {
            ringtoneTypeViewHolder.downloadIcon.setImageResource(R.mipmap.icon_download_ringtone);
        }
    }

    /**
     * Full-bind entry point from RecyclerView; the cast holds since onCreateViewHolder only
     * creates RingtoneTypeViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder((RingtoneTypeViewHolder) viewHolder, i);
    }

    /**
     * Eight rows regardless of the arrays' lengths; the modulo keeps indexes in range as long as
     * the arrays are non-empty, since an empty one makes % throw ArithmeticException.
     */
    @Override
    public int getItemCount() {
        return 8;
    }

    /**
     * Each position gets its own view type, so holders are not shared between positions.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * Fields are public, set during binding and reread by the payload bind and the click handlers.
     */
    public class RingtoneTypeViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public ImageView downloadIcon;
        public TextView nameText;
        public ImageView playIcon;
        public TextView timeText;

        public RingtoneTypeViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
