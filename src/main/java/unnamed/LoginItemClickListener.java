/*
 * Handles a click on the view holder's item, and variant chooses what is reported. 0 sends the
 * item's login entry to the item click listener, 1 sends it to the login info action listener, and
 * any other value sends the item's NsdServiceInfo to the item click listener. Each case does
 * nothing when its listener is null, and passes null when its list is null.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;
import android.view.View;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.ArrayList;

public final class LoginItemClickListener implements View.OnClickListener {
   public final int variant;
   public final NasListAdapter adapter;
   public final NasViewHolder holder;

   public LoginItemClickListener(NasListAdapter adapter, NasViewHolder holder, int variant) {
      this.variant = variant;
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      switch(this.variant) {
      case 0: {
         NasListAdapter adapter = this.adapter;
         ItemClickListener listener = adapter.itemClickListener;
         if (listener != null) {
            ArrayList loginInfos = adapter.loginInfos;
            NasLoginInfoEntity entity;
            if (loginInfos != null) {
               NasViewHolder holder = this.holder;
               // The list index is holder.d() minus NasListAdapter.positionOffset for that value:
               // 5 with an offset of 1 reads element 4, and an index outside the list makes
               // ArrayList.get throw IndexOutOfBoundsException.
               entity = (NasLoginInfoEntity)loginInfos.get(holder.d() - NasListAdapter.positionOffset(adapter, holder.d()));
            } else {
               entity = null;
            }

            listener.onItemClick(view, entity);
         }

         return;
      }
      case 1: {
         NasListAdapter adapter = this.adapter;
         LoginInfoActionListener actionListener = adapter.loginInfoActionListener;
         if (actionListener != null) {
            ArrayList loginInfos = adapter.loginInfos;
            NasLoginInfoEntity entity;
            if (loginInfos != null) {
               NasViewHolder holder = this.holder;
               entity = (NasLoginInfoEntity)loginInfos.get(holder.d() - NasListAdapter.positionOffset(adapter, holder.d()));
            } else {
               entity = null;
            }

            actionListener.onLoginInfoAction(entity);
         }

         return;
      }
      default: {
         NasListAdapter adapter = this.adapter;
         ItemClickListener listener = adapter.itemClickListener;
         if (listener != null) {
            ArrayList serviceInfos = adapter.serviceInfos;
            NsdServiceInfo info;
            if (serviceInfos != null) {
               NasViewHolder holder = this.holder;
               // Service entries use the same offset arithmetic but index serviceInfos instead of
               // loginInfos.
               info = (NsdServiceInfo)serviceInfos.get(holder.d() - NasListAdapter.positionOffset(adapter, holder.d()));
            } else {
               info = null;
            }

            listener.onItemClick(view, info);
         }

         return;
      }
      }
   }
}
