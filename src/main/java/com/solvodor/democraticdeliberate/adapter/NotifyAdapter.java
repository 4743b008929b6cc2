/*
 * Shows a list of message records as rows inflated from item_notify, each with a title, content,
 * creation time and a source label derived from the record's type. Records whose mark is not "1"
 * get a red dot before the title. Taps and long presses on a row both go to one optional listener,
 * along with the row's current position. The context given to the constructor is used to load the
 * dot drawable.
 */
package com.solvodor.democraticdeliberate.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.tools.http.resultbean.MsgResultBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.ViewHolder>{

    /**
     * Holds the four text fields of a row, looked up once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;
        TextView tv_time;
        TextView tv_content;
        TextView tv_from;

        View rootView;

        ViewHolder(View rootView) {
            super(rootView);
            this.rootView= rootView;
            this.tv_title= rootView.findViewById(R.id.tv_title);
            this.tv_time= rootView.findViewById(R.id.tv_time);
            this.tv_content= rootView.findViewById(R.id.tv_content);
            this.tv_from= rootView.findViewById(R.id.tv_from);
        }
    }

    /**
     * 列表数据
     */
    private List<MsgResultBean.DataBean.ListBean> mList;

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

        /**
         * item 被长按时回调
         *
         * @param view             item view
         * @param position         该 item 在 adapter 中的位置
         */
        void onItemLongClick(View view, int position);
    }

    private Context mContext;

    /**
     * 设置 item 的事件监听器
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * Keeps the caller's list itself, so the caller must notify the adapter after changing it.
     */
    public NotifyAdapter(List<MsgResultBean.DataBean.ListBean> list,Context context) {
        mContext=context;
        mList = list;
    }

    @NotNull
    @Override
    public NotifyAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notify, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        // 将创建的 View 注册点击事件
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {

                    // Position is read when the tap happens, since by then the holder may have
                    // been rebound to another row.
                    int position = vh.getLayoutPosition();
                    mOnItemClickListener.onItemClick(vh.itemView, position);
                }
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long press is still consumed, so nothing else reacts to
                // it.
                if (mOnItemClickListener != null) {

                    int position = vh.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(vh.itemView, position);

                }
                // Returning true consumes the long press, so lifting the finger does not also click.
                return true;
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(@NotNull NotifyAdapter.ViewHolder holder, int position) {
        holder.tv_title.setText(mList.get(position).getTitle());
        holder.tv_content.setText(mList.get(position).getContent());
        holder.tv_time.setText(mList.get(position).getCreate_time());
        // Type "1" maps to "城乡低保" and "2" maps to "临时救助"; any other value, for example "3", falls
        // through to "特困供养".
        holder.tv_from.setText(mList.get(position).getType().equals("1")?"城乡低保":mList.get(position).getType().equals("2")?"临时救助":"特困供养");
        // The constant is on the left, so a null mark takes the else branch and shows the dot
        // instead of failing. Both branches set the drawable and the padding, because a recycled
        // holder would otherwise keep the previous row's dot.
        if ("1".equals(mList.get(position).getMark())) {
            holder.tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tv_title.setCompoundDrawablePadding(0);
        } else {
            Drawable d = ContextCompat.getDrawable(mContext, R.drawable.shape_red_circle);
            holder.tv_title.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            // Padding is in pixels and puts space between the dot and the title text.
            holder.tv_title.setCompoundDrawablePadding(16);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
