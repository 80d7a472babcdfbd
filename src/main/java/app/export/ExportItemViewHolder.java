/*
 * Holds the title, message and menu views of one export card, taken from its binding so the
 * adapter can fill them without looking them up again. The binding root becomes itemView. Each
 * child view is null-checked once here, so a missing view fails at construction, not at bind.
 */
package app.export;

import android.widget.ImageView;

import binding.CardBinding;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.textview.MaterialTextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ExportItemViewHolder extends RecyclerView.ViewHolder {
    public final MaterialTextView titleView;
    public final MaterialTextView messageView;
    public final ImageView menuView;

    public ExportItemViewHolder(CardBinding binding) {
        super(binding.root);
        MaterialTextView title = binding.title;
        Intrinsics.checkNotNullExpressionValue(title, "title");
        titleView = title;
        MaterialTextView message = binding.message;
        Intrinsics.checkNotNullExpressionValue(message, "message");
        messageView = message;
        ImageView menu = binding.menu;
        Intrinsics.checkNotNullExpressionValue(menu, "menu");
        menuView = menu;

    }

}
