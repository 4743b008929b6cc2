/*
 * Binds a list of DbResult.DataBean records to RecyclerView rows inflated from item_list, showing
 * each record's name, identity, population, money, unit and date. One adapter serves two listings.
 * The from flag, set through setFrom, picks which label texts and which type text are drawn, so
 * set it before the list is shown or follow it with a data-change notification. Row taps are
 * forwarded to an optional listener with the row's current position.
 */
package com.solvodor.democraticdeliberate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.tools.http.resultbean.DbResult;

import java.util.List;

public class DateListAdapter extends RecyclerView.Adapter<DateListAdapter.ViewHolder>{

    /**
     * Caches every TextView of one row so that binding does not repeat findViewById while
     * scrolling; textView5 to textView9 hold the label texts that change with from.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_item_name;
        public TextView tv_item_idcard;
        public TextView tv_item_type;
        public TextView tv_item_count;
        public TextView tv_item_money;
        public TextView tv_item_unit;
        public TextView tv_item_time;
        public TextView textView5;
        public TextView textView6;
        public TextView textView7;
        public TextView textView8;
        public TextView textView9;

        public View rootView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView= rootView;
            this.tv_item_name= rootView.findViewById(R.id.tv_item_name);
            this.tv_item_idcard= rootView.findViewById(R.id.tv_item_idcard);
            this.tv_item_type= rootView.findViewById(R.id.tv_item_type);
            this.tv_item_count= rootView.findViewById(R.id.tv_item_count);
            this.tv_item_money= rootView.findViewById(R.id.tv_item_money);
            this.tv_item_unit= rootView.findViewById(R.id.tv_item_unit);
            this.tv_item_time= rootView.findViewById(R.id.tv_item_time);
            this.textView5= rootView.findViewById(R.id.textView5);
            this.textView6= rootView.findViewById(R.id.textView6);
            this.textView7= rootView.findViewById(R.id.textView7);
            this.textView8= rootView.findViewById(R.id.textView8);
            this.textView9= rootView.findViewById(R.id.textView9);
        }
    }

    /**
     * 列表数据
     */
    private List<DbResult.DataBean> mList;

    /**
     * Item 的事件监听器
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * item 被点击的事件监听器
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * item 被点击时回调
         * @param view     item view
         * @param position 该 item 在 adapter 中的位置
         */
        void onItemClick(View view, int position);
    }

    private Context mContext;

    /**
     * 设置 item 的事件监听器
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    //0 低保   1 救助
    private int from = 0;

    /**
     * Only 0 and 1 change the rows; any other value leaves the labels and the type text as the
     * layout or a previously bound row left them.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes by the caller show up after
     * a notify call on this adapter.
     */
    public DateListAdapter(List<DbResult.DataBean> list,Context context) {
        mContext=context;
        mList = list;
    }

    @Override
    public DateListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout parameters are resolved.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        // 将创建的 View 注册点击事件
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {

                    // Read at tap time rather than at creation, because the holder is reused for
                    // other rows as the list scrolls.
                    int position = vh.getLayoutPosition();
                    mOnItemClickListener.onItemClick(vh.itemView, position);
                }
            }
        });

        return vh;
    }

    @Override
    public void onBindViewHolder(DateListAdapter.ViewHolder holder, int position) {
        holder.tv_item_name.setText(mList.get(position).getHh_name());
        holder.tv_item_idcard.setText(mList.get(position).getHh_identity());
        holder.tv_item_count.setText(mList.get(position).getSure_population());
        holder.tv_item_money.setText(mList.get(position).getTotal_money());
        holder.tv_item_unit.setText(mList.get(position).getUnit_name());
        holder.tv_item_time.setText(mList.get(position).getPermit_date());
        // Both branches set every label and the type text size, so a recycled holder never keeps
        // the other mode's text. With from 1, an ensure type of "1" shows "支出" and any other
        // value, such as "2", shows "应急".
        if (from ==1){
            holder.textView5.setText("救助类型");
            holder.textView6.setText("总人数");
            holder.textView7.setText("救助金额");
            holder.textView8.setText("救助时间");
            holder.textView9.setText("型");
            holder.tv_item_type.setText(mList.get(position).getEnsure_typen().equals("1")?"支出":"应急");
            holder.tv_item_type.setTextSize(18);

        }
        // With from 0 the ensure type string is shown as it comes, and the type text is drawn at
        // 20 sp instead of 18.
        if (from == 0){
            holder.tv_item_type.setText(mList.get(position).getEnsure_typen());
            holder.textView5.setText("低保类型");
            holder.textView6.setText("享受人数");
            holder.textView7.setText("保障金额");
            holder.textView8.setText("开始享受时间");
            holder.textView9.setText("类");
            holder.tv_item_type.setTextSize(20);

        }
    }

    /**
     * Counts the list on each call, so items added to the shared list appear once the adapter is
     * notified.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

}
