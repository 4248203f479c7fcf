/*
 * Shows saved login entries as rows, with one optional trailing management row. c counts the rows,
 * e returns view type 0 for the trailing row and 1 for the rest, and k inflates the matching
 * layout and holder. i fills a row from the entity at its position: name, description, selection
 * mask, wow button and a server logo loaded with Glide. items is shared by every method and may be
 * null, which yields no entry rows; selectedItems collects the entries marked selected.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.libraryasustorlogin.login.database.LoginInfo;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.ArrayList;

public final class LoginListAdapter extends androidx.recyclerview.widget.g {
    public ArrayList items;
    /**
     * When true, the wow button is always hidden.
     */
    public boolean readOnly;
    /**
     * Adds one row after the entries, which is bound as the management row.
     */
    public boolean showFooter;
    public nc3 itemListener;
    public um4 actionListener;
    public rr5 selectionListener;

    @Override
    public final void i(androidx.recyclerview.widget.o holder, int position) {
        // Entry rows get the full binding; any other holder is treated as the management row and
        // only receives a click listener.
        if (holder instanceof LoginListViewHolder) {
            LoginListViewHolder realViewHolder = (LoginListViewHolder) holder;
            ImageView vAvatar = realViewHolder.avatar;
            View vWowButton = realViewHolder.wowButton;
            TextView vDescriptionText = realViewHolder.descriptionText;
            ImageView vSelectedMask = realViewHolder.selectedMask;
            View itemView = realViewHolder.itemView;
            LoginListAdapter adapter = realViewHolder.adapter;
            ArrayList adapterItems = adapter.items;
            NasLoginInfoEntity entity;
            if (adapterItems != null) {
                entity = (NasLoginInfoEntity) adapterItems.get(position);
            } else {
                entity = null;
            }
            // With items null no entity is found, and the row keeps whatever its views showed
            // before.
            if (entity != null) {
                TextView vNameText = realViewHolder.nameText;

                String userFacingName = entity.getServerName();
                if (userFacingName == null)
                {
                    userFacingName = "";
                }
                vNameText.setText(userFacingName);

                // The description falls back to the account when it is null or empty.
                userFacingName = entity.getDescription();
                if (userFacingName == null || userFacingName.length() == 0)
                {
                    userFacingName = entity.getAccount();
                }
                vDescriptionText.setText(userFacingName);

                // Port order is portHttp, then port, then 8000; for example, an empty portHttp and
                // a null port give 8000.
                String port = entity.getPortHttp();
                if (port == null || port.length() == 0)
                {
                    port = entity.getPort();
                }
                if (port == null || port.length() == 0)
                {
                    port = "8000";
                }

                // Logo of the first usable address; without any address list no logo is loaded
                String logoUrl = "";
                // A null address list leaves logoUrl empty. A non-empty list uses the first entry
                // that differs from the literal excluded below, and leaves logoUrl empty when
                // every entry equals it. An empty list falls back to the host.
                if (entity.getIpArray() != null)
                {
                    String[] ips = ComposeSurfaceKt.toStringArray(entity.getIpArray());
                    my1.n(ips);
                    if (ips.length != 0)
                    {
                        d0 iter = Diagnostics.iterator(ips);

                        while (iter.hasNext())
                        {
                            String ip = (String) iter.next();
                            if (!my1.j(ip, "0.0.0.0"))
                            {
                                logoUrl = "http://" + ip + ":" + port + "/portal/resources/images/login/logo.jpg";
                                break;
                            }
                        }
                    }
                    else
                    {
                        String targetHost;
                        // Hosts that Interpolator.isIpv6Address accepts are wrapped in square
                        // brackets, so the colon before the port stays unambiguous in the URL.
                        if (Interpolator.isIpv6Address(entity.getHost()))
                        {
                            targetHost = "[" + entity.getHost() + "]";
                        }
                        else
                        {
                            targetHost = entity.getHost();
                        }

                        logoUrl = "http://" + targetHost + ":" + port + "/portal/resources/images/login/logo.jpg";
                    }
                }

                // The mask visibility is set both ways on each bind, so a reused row does not keep
                // the mask state of an entity bound earlier.
                if (entity.isSelect())
                {
                    vSelectedMask.setVisibility(View.VISIBLE);
                    ((g74) com.bumptech.glide.a.c(itemView.getContext()).o(DrawableRes.bg_login_picker_mask).b()).G(vSelectedMask);
                } else {
                    vSelectedMask.setVisibility(View.GONE);
                }

                // The fields are compared as strings, so only the exact text "true" in either one
                // counts, and readOnly overrides both.
                vWowButton.setVisibility((!adapter.readOnly && (my1.j(entity.getEnableWow(), "true") || my1.j(entity.getEnableWol(), "true"))) ? View.VISIBLE : View.GONE);
                // Without a logo URL, the default avatar drawable is set directly instead of
                // starting a Glide request.
                if (logoUrl.length() > 0) {
                    p74 glide = com.bumptech.glide.a.c(itemView.getContext());
                    ke2 drawableRequest = new ke2(logoUrl);

                    nr request = glide.l(Drawable.class).H(drawableRequest);
                    int avatarRes = DrawableRes.ic_avatar_velveza;
                    ((g74) ((g74) ((g74) ((g74) request.o(avatarRes)).h(avatarRes)).b()).f(hu0.b)).G(vAvatar);
                } else {
                    vAvatar.setImageResource(DrawableRes.ic_avatar_velveza);
                }

                // The listeners receive the adapter and holder rather than the entity; the row's
                // click listener is created with 0 and the wow button's with 1.
                itemView.setOnClickListener(new ItemClickListener2(adapter, realViewHolder, 0));
                itemView.setOnLongClickListener(new ItemLongClickListener(adapter, realViewHolder));
                vWowButton.setOnClickListener(new ItemClickListener2(adapter, realViewHolder, 1));
            }
        } else {
            LoginManageViewHolder manageHolder = (LoginManageViewHolder) holder;
            manageHolder.itemView.setOnClickListener(new IndexedClickListener(24, manageHolder.adapter));
        }
    }

    @Override
    public final androidx.recyclerview.widget.o k(ViewGroup parent, int viewType) {
        androidx.recyclerview.widget.o holder;
        if (viewType == 0) {
            View manageView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_login_manage, parent, false);
            my1.p(manageView, "inflate(...)");
            holder = new LoginManageViewHolder(this, manageView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_login_list, parent, false);
            my1.p(itemView, "inflate(...)");
            holder = new LoginListViewHolder(this, itemView);
        }

        return holder;
    }

    @Override
    public final int c() {
        // For example, 3 entries give 4 rows with showFooter and 3 without; null items give 1 or
        // 0.
        return showFooter ? (items != null ? items.size() + 1 : 1) : (items != null ? items.size() : 0);
    }

    @Override
    public final int e(int position)
    {
        // The trailing row sits at position items.size(), one past the last entry.
        if (showFooter && position == (items != null ? items.size() : 0))
        {
            return 0;
        }

        return 1;
    }

    /**
     * Returns null when items is null; otherwise returns a new list of the selected entries in
     * list order, leaving the adapter's own list unchanged.
     */
    public final ArrayList selectedItems() {
        if (items == null) {
            return null;
        } else {
            ArrayList items = new ArrayList();
            ArrayList itemsVar = (ArrayList) this.items;
            if (itemsVar != null) {
                int index = 0;

                for (int size = itemsVar.size(); index < size; ++index) {
                    Object item = itemsVar.get(index);
                    LoginInfo it = (NasLoginInfoEntity) item;
                    if (it.isSelect()) {
                        items.add(it);
                    }
                }
            }

            return items;
        }
    }
}
