/*
 * Binds a list of TemporaryResult.DataBean records to rows inflated from item_list_temporary,
 * showing the name, identity, type, population, money, unit and date of each record. Unlike
 * DateListAdapter it has no mode switch: the type text is always mapped from the record's ensure
 * type. Row taps reach an optional listener with the row's current position.
 */
package com.solvodor.democraticdeliberate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.tools.http.resultbean.TemporaryResult;

import java.util.List;

public class TemporaryAdapter extends RecyclerView.Adapter<TemporaryAdapter.ViewHolder>{

    /**
     * Looks up the seven text fields of a row once, when the row is created, so binding only sets
     * text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_item_name;
        public TextView tv_item_idcard;
        public TextView tv_item_type;
        public TextView tv_item_count;
        public TextView tv_item_money;
        public TextView tv_item_unit;
        public TextView tv_item_time;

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

        }
    }

    /**
     * 列表数据
     */
    private List<TemporaryResult.DataBean> mList;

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


    /**
     * Stores the caller's list without copying, so any edit to it must be followed by a notify
     * call on this adapter.
     */
    public TemporaryAdapter(List<TemporaryResult.DataBean> list, Context context) {
        mContext=context;
        mList = list;
    }

    @Override
    public TemporaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, which leaves RecyclerView
        // to add it when it lays the row out.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_temporary, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        // 将创建的 View 注册点击事件
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {

                    // The layout position is looked up on each tap because holders are rebound to
                    // different rows while scrolling.
                    int position = vh.getLayoutPosition();
                    mOnItemClickListener.onItemClick(vh.itemView, position);
                }
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(TemporaryAdapter.ViewHolder holder, int position) {
        holder.tv_item_name.setText(mList.get(position).getHh_name());
        holder.tv_item_idcard.setText(mList.get(position).getHh_identity());
        // An ensure type of "1" shows "支出"; every other value, such as "0" or "2", shows "应急".
        holder.tv_item_type.setText(mList.get(position).getEnsure_typen().equals("1")?"支出":"应急");
        holder.tv_item_count.setText(mList.get(position).getSure_population());
        holder.tv_item_money.setText(mList.get(position).getTotal_money());
        holder.tv_item_unit.setText(mList.get(position).getUnit_name());
        holder.tv_item_time.setText(mList.get(position).getPermit_date());
    }

    /**
     * Counts the shared list on every call, so the row count follows its current size.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

}
