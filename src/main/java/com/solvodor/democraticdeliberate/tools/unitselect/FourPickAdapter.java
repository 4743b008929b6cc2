/*
 * RecyclerView adapter that shows each UnitBean of a caller-supplied list as one row with its
 * department name. It reports row taps through a listener that receives the row position. The list
 * is kept by reference, so the owner changes it in place and then calls notifyDataSetChanged.
 */
package com.solvodor.democraticdeliberate.tools.unitselect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvodor.democraticdeliberate.R;
import com.solvodor.democraticdeliberate.tools.db.UnitBean;

import java.util.List;

public class FourPickAdapter extends RecyclerView.Adapter<FourPickAdapter.ViewHolder> {

    /**
     * The caller's own list instance, which is read directly on every bind and count.
     */
    private List<UnitBean> mList;

    private Context mContext;

    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView_name;


        public ViewHolder(View view) {
            super(view);


            textView_name = view.findViewById(R.id.tv_title);

        }
    }



    public FourPickAdapter(List<UnitBean> mlist,Context context) {
        mContext = context;
        mList=mlist;

    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public FourPickAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poppick, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        // One listener is created per holder and survives rebinding. It reads the holder's
        // position at click time, so it still matches after the row is recycled for another item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = vh.getLayoutPosition();
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(vh.itemView, position);
                }
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(final FourPickAdapter.ViewHolder holder, final int position) {

        // The position indexes straight into the shared list, so the list must not shrink without
        // a notify call before the next bind.
        holder.textView_name.setText(mList.get(position).getDepname());

    }






    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The position passed here indexes the same list the adapter displays.
     */
    public interface OnRecyclerViewItemClickListener {
        public void onItemClick(View view, int position);
    }

}
