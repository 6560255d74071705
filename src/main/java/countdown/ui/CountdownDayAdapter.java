/*
 * Binds countdown events to a grid where the first event fills a header card with a progress bar
 * and the others show as tiles with either days left or an expired state. getItemViewType returns
 * the position itself, so only position 0 gets the header layout and each other position gets the
 * tile layout. A long press stores a tile's position in selectedPosition and rebinds everything so
 * that tile shows its delete area; a plain click on a tile or on the header clears it again. The
 * delete button removes the record from the activity's Realm, rebuilds the activity's lists and
 * points this adapter at the new sorted list.
 */
package countdown.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.countdown.ui.CountdownDayMainActivity;
import com.raldator.countdown.ui.R;

import countdown.model.CountdownEvent;

import app.base.util.view.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CountdownDayAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Rows in display order, index 0 being the header; the delete handler replaces this reference
     * with the activity's sortedEvents.
     */
    public List<CountdownEvent> events;
    /**
     * Must be an EventDeleteCallback, because the delete handler casts it to that type to reach
     * the activity.
     */
    public OnItemDeleteListener listener;

    /**
     * Position of the tile whose delete area shows, or -1 when none is selected.
     */
    public int selectedPosition = -1;

    public CountdownDayAdapter(Context context, ArrayList<CountdownEvent> allImportanceDate, OnItemDeleteListener onItemDeleteListener) {
        this.context = context;
        events = allImportanceDate;
        listener = onItemDeleteListener;
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position;
     * onCreateViewHolder still only tells 0 apart from the rest.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {//第一个显示在头部
            return new CountdownDayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_countdown_day_event_head, viewGroup, false));
        } else {
            return new CountdownDayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_countdown_day_event, viewGroup, false));
        }
    }

    /**
     * Full bind, used when no payload is given: position 0 fills the header views, every other
     * position fills the tile views and re-attaches its listeners.
     */
    public void onBindViewHolder(@NonNull CountdownDayViewHolder viewHolder, int position) {
        CountdownEvent event = events.get(position);
        if (position == 0) {//第一个显示在头部
            if (DateUtil.isBeforeDate(event.getTime())) {//未过期
                viewHolder.headTitleText.setText(event.getName() + "还有");
                viewHolder.headTimeText.setText(DateUtil.getCountdownText(event.getTime()));
                viewHolder.headLayout.setVisibility(View.VISIBLE);

                // Bar width is the elapsed fraction times the usable width, e.g. 0.25 of 804 px
                // gives 201 px; a result of 0 is raised to 1 because a ConstraintLayout width of 0
                // means match-constraint and would stretch the bar instead.
                int showWidth = (int) (getProgress(event) * getAvailableWidth());
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.progressView.getLayoutParams();
                layoutParams.width = showWidth == 0 ? 1 : showWidth;
                viewHolder.progressView.setLayoutParams(layoutParams);
                viewHolder.headLayout.setOnClickListener(new DeselectClickListener(this));//点击后取消选中
            } else {//已过期不显示头部
                viewHolder.headLayout.setVisibility(View.GONE);
            }
        } else {
            //设置最后一个视图多显示一行空格
            if (position == events.size() - 1) {
                viewHolder.bottomView.setVisibility(View.VISIBLE);
            } else if (events.size() % 2 == 1 && position == events.size() - 2) {//奇数时倒数第二个显示多余空格
                viewHolder.bottomView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomView.setVisibility(View.GONE);
            }

            if (!event.isRemind()) {//未提醒显示日期
                if (event.isLunar()) {//农历显示农历
                    viewHolder.timeText.setText(event.getTimeLunar());
                } else {//显示公历
                    // A time written as year年month月day日 becomes year-month-day and is split; month
                    // and day are then zero-padded, e.g. month 3 shows as 03. Text without three
                    // numeric parts makes parseInt or the array index throw.
                    String s = event.getTime().replace("年", "-").replace("月", "-").replace("日", "");
                    String[] parts = s.split("-");
                    int year = Integer.parseInt(parts[0]);
                    int month = Integer.parseInt(parts[1]);
                    int day = Integer.parseInt(parts[2]);
                    String monthText = month < 10 ? "0" + month : "" + month;
                    String dayText = day < 10 ? "0" + day : "" + day;
                    viewHolder.timeText.setText(year + "-" + monthText + "-" + dayText);
                }
            } else {//提醒显示备注
                viewHolder.timeText.setText(event.getRemark());
            }

            //设置是否需要删除
            if (selectedPosition == position) {
                viewHolder.deleteLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tile's layout size the same whether or not
                // its delete area shows.
                viewHolder.deleteLayout.setVisibility(View.INVISIBLE);
            }
            //点击取消选中
            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPosition != -1) {//有选中时取消选中
                        selectedPosition = -1;
                        notifyDataSetChanged();
                    }
                }
            });
            //长按去删除
            viewHolder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // position is the value captured when this tile was bound; the full
                    // notifyDataSetChanged rebinds every tile, so each one re-checks
                    // selectedPosition and only this one shows its delete area.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    return true;
                }
            });
            //删除按钮
            viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = -1;
                    //删除数据库中的事件并刷新列表
                    EventDeleteCallback callback = (EventDeleteCallback) listener;
                    // The event is read from the activity's sortedEvents at the position bound
                    // earlier, not from this adapter's events.
                    CountdownEvent deletedEvent = callback.activity.sortedEvents.get(position);
                    // deleteFromRealm on a managed object must run inside a write transaction, so
                    // the delete is wrapped in its own begin and commit on the activity's Realm.
                    callback.activity.database.beginTransaction();
                    deletedEvent.deleteFromRealm();
                    callback.activity.database.commitTransaction();
                    CountdownDayMainActivity activity = callback.activity;
                    // Re-queried after the commit, so the new list no longer holds the deleted
                    // record.
                    activity.events = CountdownEvent.getAllImportanceDate(activity.database);
                    // With type-10 events left, the activity's sortEvents is called and
                    // currentEvent becomes the newest-created remaining event; with none,
                    // sortedEvents becomes an empty list and the empty message replaces the data
                    // area.
                    if (CountdownEvent.isHave(activity.database, 10)) {
                        activity.sortEvents();
                        activity.currentEvent = activity.events.get(0);
                        activity.emptyText.setVisibility(View.GONE);
                        activity.dataLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.sortedEvents = new ArrayList<>();
                        activity.emptyText.setVisibility(View.VISIBLE);
                        activity.dataLayout.setVisibility(View.GONE);
                    }
                    CountdownDayAdapter adapter = activity.adapter;
                    // The adapter now shares the activity's sortedEvents list object, so
                    // getItemCount and binds read the rebuilt list.
                    adapter.events = activity.sortedEvents;
                    if (position == 1) {
                        // Any non-empty payload sends item 0 through the payload bind path, which
                        // refreshes only the header views.
                        adapter.notifyItemChanged(0, "455");
                    }
                    adapter.notifyDataSetChanged();
                    callback.activity.adapter.notifyItemRemoved(position);
                }
            });

            //未过期显示剩余天数
            if (DateUtil.isNotExpired(event.getTime())) {
                // This position's holder may have shown an expired event before, so its look is
                // restored.
                int color = context.getColor(R.color.countdown_ahead);
                viewHolder.titleText.setTextColor(color);
                viewHolder.alsoText.setTextColor(color);
                viewHolder.countdownText.setTextColor(color);
                viewHolder.timeText.setTextColor(color);
                viewHolder.countdownText.setTextSize(30);
                viewHolder.staplesImage.setVisibility(View.VISIBLE);
                viewHolder.staples2Image.setVisibility(View.INVISIBLE);
                viewHolder.countdownText.setVisibility(View.VISIBLE);
                viewHolder.unitText.setVisibility(View.VISIBLE);
                viewHolder.titleText.setText(event.getName());
                String time = event.getTime();
                // The date is rebuilt as year.month.day from DateUtil.getDatePart and parsed with
                // yyyy.MM.dd; a parse failure is only printed, so date is still null when it
                // reaches setTime below.
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                String dateText = DateUtil.getDatePart(time, 0) + "." + DateUtil.getDatePart(time, 1) + "." + DateUtil.getDatePart(time, 2);
                Date date = null;
                Date now = new Date(System.currentTimeMillis());
                try {
                    date = format.parse(dateText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar target = Calendar.getInstance();
                target.setTime(date);
                // A date-only parse already lands at the start of the day, and these sets keep the
                // target there before the difference is taken.
                target.set(Calendar.HOUR, 0);
                target.set(Calendar.MINUTE, 0);
                target.set(Calendar.SECOND, 0);
                target.set(Calendar.MILLISECOND, 0);
                // The current time keeps its hour, minute and second, so the gap to the target is
                // usually not a whole number of days.
                Calendar current = Calendar.getInstance();
                current.setTime(now);
                current.set(Calendar.MILLISECOND, 0);
                // The millisecond gap is divided by 86400000 (one day), truncated toward zero,
                // then made positive; e.g. from 18:00 today to the midnight that starts the day
                // three days later is 54 hours, 2.25 days, shown as 2.
                viewHolder.countdownText.setText("" + Math.abs((int) ((target.getTime().getTime() - current.getTime().getTime()) / 86400000L)));
            } else {//已过期显示灰色
                // Expired tiles show gray text, swap to the second staples image, replace the
                // number with a text label at size 22 and remove the unit label with GONE.
                viewHolder.titleText.setText(event.getName());
                viewHolder.titleText.setTextColor(Color.parseColor("#505050"));
                viewHolder.alsoText.setTextColor(Color.parseColor("#505050"));
                viewHolder.countdownText.setTextColor(Color.parseColor("#505050"));
                viewHolder.staplesImage.setVisibility(View.INVISIBLE);
                viewHolder.staples2Image.setVisibility(View.VISIBLE);

                viewHolder.countdownText.setText("已过期");
                viewHolder.countdownText.setTextSize(22);
                viewHolder.unitText.setVisibility(View.GONE);
                viewHolder.timeText.setTextColor(Color.parseColor("#505050"));
            }
        }
    }

    //取消选中并刷新
    public void clearSelection() {
        if (selectedPosition != -1) {
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        CountdownDayViewHolder viewHolder = (CountdownDayViewHolder) holder;
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else {
            CountdownEvent event = events.get(position);
            if (DateUtil.isBeforeDate(event.getTime())) {//未过期
                viewHolder.headTitleText.setText(event.getName() + "还有");
                viewHolder.headTimeText.setText(DateUtil.getCountdownText(event.getTime()));
                viewHolder.headLayout.setVisibility(View.VISIBLE);

                int showWidth = (int) (getProgress(event) * getAvailableWidth());
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.progressView.getLayoutParams();
                layoutParams.width = showWidth == 0 ? 1 : showWidth;
                viewHolder.progressView.setLayoutParams(layoutParams);

                viewHolder.headLayout.setOnClickListener(new DeselectClickListener(this));
            } else {
                viewHolder.headLayout.setVisibility(View.GONE);
            }
        }
    }

    //获得可用区域总宽度
    public final int getAvailableWidth() {
        // Display width in pixels minus 92 dp converted by DensityUtil; e.g. a 1080 px wide screen
        // at 3 px per dp gives 1080 − 276 = 804. The context must be an Activity or the cast
        // throws.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x - DensityUtil.dpToPx(92.0F);
    }

    //获得进度
    public final float getProgress(CountdownEvent event) {
        //总天数
        long totalDays = DateUtil.getTotalDays(event.getTime(), event.getCreate_date());
        //已经过的天数
        long passedDays = DateUtil.getPassedDays(event.getCreate_date());
        // Days since creation divided by days from creation to the event date, e.g. 15 of 60 gives
        // 0.25; a total of 0 gives infinity, or NaN when passed is also 0.
        float progress = (float) passedDays / (float) totalDays;
        // Capped at 1 so an overdue event fills the bar but not more, e.g. 70 of 60 days gives 1;
        // NaN is not greater than 1 and passes through unchanged.
        return progress > 1 ? 1f : progress;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((CountdownDayViewHolder) holder, position);
    }

    /**
     * Looks up every id used by either layout; findViewById gives null for an id the inflated
     * layout lacks, and the bind code reaches header views only at position 0.
     */
    public class CountdownDayViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout headLayout;
        public ConstraintLayout mainLayout;
        public ConstraintLayout deleteLayout;
        public TextView unitText;
        public TextView titleText;
        public TextView timeText;
        public TextView headTitleText;
        public TextView headTimeText;
        public TextView countdownText;
        public TextView alsoText;
        public TextView deleteText;
        public View progressView;
        public ImageView staplesImage;
        public ImageView staples2Image;
        public View bottomView;

        public CountdownDayViewHolder(@NonNull View itemView) {
            super(itemView);
            headLayout = itemView.findViewById(R.id.csl_head);
            mainLayout = itemView.findViewById(R.id.csl_main);
            deleteLayout = itemView.findViewById(R.id.csl_delete);
            unitText = itemView.findViewById(R.id.tv_unit);
            titleText = itemView.findViewById(R.id.tv_title);
            timeText = itemView.findViewById(R.id.tv_time);
            headTitleText = itemView.findViewById(R.id.tv_head_title);
            headTimeText = itemView.findViewById(R.id.tv_head_time);
            countdownText = itemView.findViewById(R.id.tv_countdown);
            alsoText = itemView.findViewById(R.id.tv_also);
            progressView = itemView.findViewById(R.id.view_progress);
            deleteText = itemView.findViewById(R.id.tv_delete);
            staplesImage = itemView.findViewById(R.id.iv_staples);
            staples2Image = itemView.findViewById(R.id.iv_staples2);
            bottomView = itemView.findViewById(R.id.v_bottom);
        }
    }

    /**
     * Has no methods; the delete handler casts the listener to EventDeleteCallback to reach the
     * activity.
     */
    public interface OnItemDeleteListener {
    }
}
