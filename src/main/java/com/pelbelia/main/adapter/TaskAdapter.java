/*
 * Lists tasks, each with an icon, name, description, reward and finish button, and adds a progress
 * panel for guard tasks (type 5). setList replaces the data and recomputes the daily counts over
 * the non-guard tasks, and every guard row displays those counts. Taps on the finish button or the
 * progress area go through one shared listener. It reads the row position from the view's tag and
 * forwards the view, TaskBean and position to the OnItemChildClickListener. Rows are bound only by
 * the payload overload of onBindViewHolder, and only when no payload is given.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.custom.GradientProgressBar;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.interfaces.OnItemChildClickListener;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.TaskBean;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter {

    private List<TaskBean> mList ;
    private LayoutInflater mInflater;
    private ActionListener mActionListener;
    private View.OnClickListener mOnClickListener;
    private OnItemChildClickListener<TaskBean> mItemChildClickListener;
    /**
     * Completed and total non-guard task counts, both set by setList and shared by all rows.
     */
    private int dayProgress;
    private int dayTotal;

    public TaskAdapter(Context context) {
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        // One listener instance serves every row and depends on setData having tagged the view
        // with its position. A view without a tag is ignored.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag == null)
                    return;
                int position = (int) tag;
                TaskBean data = mList.get(position);
                if (mItemChildClickListener != null) {
                    mItemChildClickListener.onItemChildClick(v, data, position);
                }
            }
        };
    }

    public void setList(List<TaskBean> list) {
        // A null or empty list returns before anything is cleared, so the previous rows and counts
        // stay on screen.
        if (list == null|| list.size() <= 0) return;
        mList.clear();
        mList.addAll(list);
        // For example, with four tasks, one of type 5 and two of the other three having status
        // above zero, the counts become 2/3.
        dayProgress = dayTotal = 0;
        for (TaskBean b : list) {
            if (b.getType() != 5) {
                dayTotal++;
                if (b.getStatus() > 0) {
                    dayProgress++;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<TaskBean> onItemChildClickListener) {
        mItemChildClickListener = onItemChildClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.adapter_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Only the first payload is examined. Any non-null payload makes setData return without
        // changing the row.
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;
        if (holder instanceof Vh) {
            ((Vh) holder).setData(mList.get(position), position, payload);
        }
    }


    /**
     * RecyclerView's default payload overload delegates to this method, but the override above
     * replaces that default, so normal binding never reaches this empty body.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {

        private RoundedImageView avatar;
        private TextView name;
        private TextView number;
        private TextView desc;
        private TextView tofinish;

        private View view_progress;

        private View view_guard;
        private TextView tv_cur_progress;
        private TextView tv_day_progress;
        private GradientProgressBar progressbar;

        public Vh(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name =  itemView.findViewById(R.id.name);
            number =  itemView.findViewById(R.id.number);
            desc =  itemView.findViewById(R.id.desc);
            tofinish =  itemView.findViewById(R.id.tofinish);

            view_guard = itemView.findViewById(R.id.view_guard);
            tv_cur_progress =  itemView.findViewById(R.id.tv_cur_progress);
            tv_day_progress =  itemView.findViewById(R.id.tv_day_progress);
            view_progress = itemView.findViewById(R.id.view_progress);
            progressbar =  itemView.findViewById(R.id.progressbar);

            // The listeners are attached once when the holder is created. The per-bind tags tell
            // the shared listener which row was tapped.
            tofinish.setOnClickListener(mOnClickListener);
            view_progress.setOnClickListener(mOnClickListener);
        }

        void setData(TaskBean bean, int position, Object payload) {
            // A partial update with a payload leaves every view as it was.
            if (payload != null) return;

            tofinish.setTag(position);
            view_progress.setTag(position);

            name.setText(bean.getName());
            desc.setText(bean.getDesc());
            ImgLoader.display(itemView.getContext(), bean.getThumb(), avatar);
            //守护任务处理
            if(bean.getType() == 5) {
                view_guard.setVisibility(View.VISIBLE);

                tv_cur_progress.setText(String.format("当前进度：%s/%s", bean.getCurrent_progress(), bean.getTarget_times()));
                tv_day_progress.setText(String.format("今日完成进度：%s/%s", dayProgress, dayTotal));

                progressbar.setMax(bean.getTarget_times());
                progressbar.setProgress(bean.getCurrent_progress());
            }else {
                view_guard.setVisibility(View.GONE);
            }

            // A status above zero means the task is done. The button is disabled and greyed, and
            // otherwise it is re-enabled, because recycled holders keep their previous state.
            if (bean.getStatus() > 0) {
                tofinish.setEnabled(false);
                tofinish.setBackgroundResource(R.mipmap.task_complete_has_btn);
                tofinish.setTextColor(Color.parseColor("#CCCCCC"));
            } else {
                tofinish.setEnabled(true);
                tofinish.setBackgroundResource(R.mipmap.task_complete_to_btn);
                tofinish.setTextColor(Color.WHITE);
            }
            // A reward equal to the string "0" hides the label. Any other value shows with a plus
            // sign, for example "+50".
            if (TextUtils.equals("0", bean.getReward_value())) {
                number.setVisibility(View.GONE);
            } else {
                number.setVisibility(View.VISIBLE);
                number.setText(String.format("+%s", bean.getReward_value()));
            }


        }

    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onItemClick(UserBean u);

        void onMsgClick(UserBean u);
    }

}
