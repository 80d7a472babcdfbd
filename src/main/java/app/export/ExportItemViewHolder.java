package app.export;

import android.widget.ImageView;

import binding.CardBinding;

import checks.NullChecks;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the title, message and menu views of one export card, so binding needs no lookups.
 */
public final class ExportItemViewHolder extends RecyclerView.ViewHolder {
    public final MaterialTextView titleView;
    public final MaterialTextView messageView;
    public final ImageView menuView;

    public ExportItemViewHolder(CardBinding binding) {
        super((MaterialCardView) binding.root);
        MaterialTextView title = (MaterialTextView) binding.title;
        // Each view is checked for null up front. A layout without one fails here rather than
        // later during binding.
        NullChecks.checkExpression("title", title);
        titleView = title;
        MaterialTextView message = (MaterialTextView) binding.message;
        NullChecks.checkExpression("message", message);
        messageView = message;
        ImageView menu = (ImageView) binding.menu;
        NullChecks.checkExpression("menu", menu);
        menuView = menu;

    }

}
