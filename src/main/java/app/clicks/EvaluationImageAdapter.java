/*
 * Shows a list of image URL strings as square image cells in a nested RecyclerView.
 * onCreateViewHolder inflates one cell layout, and ImageViewHolder looks up its image view once
 * per cell. onBindViewHolder then loads the URL at the bound position into that view and attaches
 * a ClickHandler that carries the adapter and the position. The items come from setItems in the
 * constructor, while evaluationUrl is kept as a separate string beside them.
 */
package app.clicks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.SquareImageView;

import java.util.List;

import app.adapter.BaseAdapter2;
import app.service.ResourceIds;
import app.ui.ClickHandler;
import app.util.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

public final class EvaluationImageAdapter extends BaseAdapter2 {
    /**
     * ProgramAdapter passes the whole comma-separated media URL string here, and the items are the
     * pieces it was split into.
     */
    public final String evaluationUrl;

    public EvaluationImageAdapter(Context context, List<String> list, String str) {
        evaluationUrl = str;
        this.context = context;
        setItems(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_evaluation_image, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(mCtx).inflate(R.lay…ion_image, parent, false)");
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(imageViewHolder, "holder");
        List<? extends String> list = items;
        // When the item list is null nothing is bound. A null URL returns early, so a recycled
        // cell keeps the image and listener from its earlier binding.
        if (list != null) {
            String url = list.get(i);
            if (url == null) {
                return;
            }
            // While the URL loads, the square placeholder drawable is shown.
            DialogHelper.Companion.loadImage(getContext(), imageViewHolder.imageView, url, R.drawable.imv_placeholder_square, 0);
            // The position is captured when the cell is bound, so each rebind replaces the
            // listener with one for the new position.
            imageViewHolder.imageView.setOnClickListener(new ClickHandler(this, i));
        }
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final SquareImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            SquareImageView squareImageView = view.findViewById(ResourceIds.evaluation_imv_temp);
            Intrinsics.checkNotNullExpressionValue(squareImageView, "view.evaluation_imv_temp");
            imageView = squareImageView;
        }
    }


}
