/*
 * Backs a picture grid in a RecyclerView: setList copies the given paths, getItemCount adds one
 * trailing add cell while the count is below selectMax, and getItemViewType marks that position as
 * the add cell. Binding either loads a path through ImgLoader or shows the platform add icon, and
 * routes taps to the add listener given at construction or the item listener set later. Both
 * listeners are checked for null at tap time, so either may be missing.
 */
package com.prironor.main.modulebase.transferexception;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.core.util.img.ImgLoader;
import com.prironor.main.modulebase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid: one cell per picture path, followed by an "add" cell while fewer than selectMax
 * pictures are shown.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View types only decide what onBindViewHolder does; both types inflate the same cell layout.
     */
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    private final Context mContext;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private List<String> list = new ArrayList<>();
    private int selectMax = 9;

    /**
     * 点击添加图片
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点击已添加的图片
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * @param list 图片路径；为 null 时清空
     */
    public void setList(List<String> list) {
        // Copies into a new list so later changes to the caller's list do not change the grid
        // until setList runs again; null becomes an empty list, which shows only the add cell.
        this.list = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * @return 已显示的图片数（不含添加按钮）
     */
    public int getSize() {
        return list.size();
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three paths give four items (three pictures plus the add cell), and
        // nine paths give nine items with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last picture is the add cell; when the list has reached
        // selectMax no position equals list.size(), so every cell is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.base_item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Both branches set the image and the click listener, because a recycled holder would
            // otherwise keep the previous cell's picture or listener.
            holder.mImageIv.setImageResource(android.R.drawable.ic_input_add);
            holder.itemView.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            ImgLoader.bindImg(mContext, list.get(position), holder.mImageIv);
            holder.itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    // Reads the holder's position when tapped rather than the bound position,
                    // which can go stale after items move; RecyclerView returns -1 while the
                    // holder is being removed.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImageIv;

        ViewHolder(View itemView) {
            super(itemView);
            mImageIv = itemView.findViewById(R.id.base_item_grid_image_iv);
        }
    }
}
