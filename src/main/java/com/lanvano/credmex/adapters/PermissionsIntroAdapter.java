/*
 * Shows a list of permission explanations supplied at construction, each row an icon, title,
 * description and supplement text. Entries are PermissionIntro values holding resource ids.
 * onCreateViewHolder inflates the same row layout for every position. onBindViewHolder passes the
 * entry at that position to the holder, which resolves each id into an image or a string.
 */
package com.lanvano.credmex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;

import java.util.List;

public class PermissionsIntroAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<PermissionIntro> intros;

    public PermissionsIntroAdapter(Context context, List<PermissionIntro> intros) {
        this.context = context;
        this.intros = intros;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PermissionsIntroHolder) holder, position);
    }

    public PermissionsIntroHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_permission_intro, parent, false);
        return new PermissionsIntroHolder(view);
    }

    public void bindHolder(PermissionsIntroHolder holder, int position) {
        PermissionIntro permissionIntro = intros.get(position);
        holder.bindIntro(permissionIntro);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return intros == null ? 0 : intros.size();
    }

    class PermissionsIntroHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_permission_icon)
        AppCompatImageView ivPermissionIcon;
        @BindView(R.id.tv_permission_title)
        AppCompatTextView tvPermissionTitle;
        @BindView(R.id.tv_permission_description)
        AppCompatTextView tvPermissionDes;
        @BindView(R.id.tv_permission_supplement)
        AppCompatTextView tvPermissionSup;

        public PermissionsIntroHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * setText with an int looks the value up as a string resource, so each of the three text
         * ids must name a string, not a number to print.
         */
        public void bindIntro(PermissionIntro intro) {
            ivPermissionIcon.setImageResource(intro.iconRes);
            tvPermissionTitle.setText(intro.titleRes);
            tvPermissionDes.setText(intro.descRes);
            tvPermissionSup.setText(intro.supplementRes);
        }
    }

    /**
     * Holds four resource ids and nothing else; the fields have no setters and are read by the
     * holder when a row is bound.
     */
    public static class PermissionIntro {

        /**
         * Arguments come in icon, title, description, supplement order, matching the fields the
         * holder reads.
         */
        public PermissionIntro(int iconRes, int titleRes, int descRes, int supplementRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.descRes = descRes;
            this.supplementRes = supplementRes;
        }

        int iconRes;
        int titleRes;
        int descRes;
        int supplementRes;
    }
}
