/*
 * Shows emergency contacts in a RecyclerView as one row per contact plus a trailing add-more row,
 * or as a single prompt row when the list is empty. getItemCount and getItemViewType define that
 * layout, onCreateViewHolder inflates a holder for each type, and onBindViewHolder fills in names
 * or the prompt text. Both add rows forward clicks to the AddSubContactCallBack, then report them
 * to AutoTrackHelper.
 */
package com.lanvano.credmex.authentication.emergencycontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.credmex.R;
import com.lanvano.credmex.constant.CommonConstants;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.selberio.statistics.AutoTrackHelper;
import com.selberio.statistics.annotation.NonDataTrack;

import java.text.MessageFormat;
import java.util.List;

public class EmergencyContactAdapter extends RecyclerView.Adapter<EmergencyContactAdapter.EmergencyContactViewHolder> {

    private final Context context;
    /**
     * The list is held by reference, so changes the caller makes show up once the adapter is
     * notified.
     */
    private final List<IEmergencyContact> contacts;
    private final AddSubContactCallBack callback;
    private int requiredNum = CommonConstants.limit;

    interface AddSubContactCallBack {
        void onAddClick();
    }

    public EmergencyContactAdapter(Context context, List<IEmergencyContact> contacts, AddSubContactCallBack callback) {
        this.context = context;
        this.contacts = contacts;
        this.callback = callback;
    }

    /**
     * The new minimum reaches the empty prompt only on its next bind, because this setter triggers
     * no refresh.
     */
    public void setRequiredNum(int requiredNum) {
        this.requiredNum = requiredNum;
    }

    @Override
    public EmergencyContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type numbers match getItemViewType: 1 is the empty prompt, 2 a contact row and 3 the
        // add-more row.
        switch (viewType) {
            case 1:
                return new EmptyAddViewHolder(inflater.inflate(R.layout.item_empty_add_contact, parent, false));
            case 2:
                return new DataItemViewHolder(inflater.inflate(R.layout.item_sub_contact_layout, parent, false));
            case 3:
                return new AddMoreViewHolder(inflater.inflate(R.layout.item_add_more, parent, false));
        }
        // Any other type gets a bare TextView holder, which onBindViewHolder leaves untouched.
        return new EmergencyContactViewHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(EmergencyContactViewHolder holder, int position) {

        if (holder instanceof DataItemViewHolder) {
            // Null entries are skipped, so a recycled row keeps its previous text.
            if (contacts.get(position) != null) {
                ((DataItemViewHolder) holder).tvSubContactName.setText(contacts.get(position).getContactName());
            }
        } else if (holder instanceof EmptyAddViewHolder) {
            ((EmptyAddViewHolder) holder).tvEmptyAddSubContact.setText(MessageFormat.format(context.getResources().getString(R.string.add_supplement_contact_content), requiredNum));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With contacts [A, B], positions 0 and 1 are type 2, and position 2, one past the list,
        // is type 3. An empty list makes position 0 type 1.
        if (CollectionUtils.isEmpty(contacts)) {
            return 1;
        } else if (position < contacts.size()) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot after the contacts for the add-more row; an empty list still shows one
        // prompt row.
        if (CollectionUtils.isEmpty(contacts)) {
            return 1;
        } else {
            return contacts.size() + 1;
        }
    }

    class EmergencyContactViewHolder extends RecyclerView.ViewHolder {

        public EmergencyContactViewHolder(View itemView) {
            super(itemView);
        }
    }

    class DataItemViewHolder extends EmergencyContactViewHolder {

        @BindView(R.id.tv_sub_contact_name)
        TextView tvSubContactName;

        public DataItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class AddMoreViewHolder extends EmergencyContactViewHolder {

        @BindView(R.id.tv_add_more)
        View tvAddMore;

        public AddMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvAddMore.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @Override
                public void onClick(View v) {
                    // The callback is optional, and tracking runs whether or not it is set.
                    if (callback != null) {
                        callback.onAddClick();
                    }
                    // getAdapterPosition reports the row's current position, which can be
                    // NO_POSITION while the list is changing.
                    AutoTrackHelper.trackRecyclerViewItemOnClick(v, getAdapterPosition(), null);
                }
            });
        }
    }

    class EmptyAddViewHolder extends EmergencyContactViewHolder {

        @BindView(R.id.ll_empty_add_contact)
        View llEmptyAddContact;
        @BindView(R.id.tv_empty_add_sub_contact)
        TextView tvEmptyAddSubContact;

        public EmptyAddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole empty-state container is clickable, not just its text.
            llEmptyAddContact.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAddClick();
                    }
                    AutoTrackHelper.trackRecyclerViewItemOnClick(v, getAdapterPosition(), null);
                }
            });
        }
    }
}
