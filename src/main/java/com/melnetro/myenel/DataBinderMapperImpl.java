/*
 * Turns an inflated view into its generated binding object for six of the app's layouts. A static
 * table maps each layout resource id to an index from 1 to 6. getDataBinder looks the index up,
 * checks the root view's tag against the expected "layout/<name>_0" string, and then builds the
 * matching binding class. Layouts absent from the table give null, and collectDependencies names
 * the base-adapters mapper as this mapper's one dependency.
 */
package com.melnetro.myenel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.ConsentDialogBindingImpl;
import app.binding.DialogSalesCampaignsBindingImpl;
import app.binding.HomeMenuBinding;
import app.binding.LoaderDbBindingImpl;
import app.binding.LoaderDialogBinding;
import app.binding.ValidationFormBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 must stay free
   * to mean "not a layout of this mapper".
   */
  private static final int LAYOUT_DIALOGCARDDETAILS = 1;

  private static final int LAYOUT_DIALOGSALESCAMPAIGNS = 2;

  private static final int LAYOUT_DIALOGUPDATEINFOCLIENT = 3;

  private static final int LAYOUT_DIALOGUPDATEUSERNAME = 4;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 5;

  private static final int LAYOUT_INCLUDELOADERDB = 6;

  // Maps layout resource ids to the internal binding indices above.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    // Each entry pairs a layout resource id with its index; a layout missing here never reaches
    // the switch in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnetro.myenel.R.layout.dialog_card_details, LAYOUT_DIALOGCARDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnetro.myenel.R.layout.dialog_sales_campaigns, LAYOUT_DIALOGSALESCAMPAIGNS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnetro.myenel.R.layout.dialog_update_info_client, LAYOUT_DIALOGUPDATEINFOCLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnetro.myenel.R.layout.dialog_update_username, LAYOUT_DIALOGUPDATEUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnetro.myenel.R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnetro.myenel.R.layout.include_loader_db, LAYOUT_INCLUDELOADERDB);
  }

  @Override
  public List collectDependencies() {
    // Only one dependency is listed, so a capacity of 1 holds it without growing.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id comes back as 0, which the next check turns into a null result without
    // touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag throws instead of returning null, so every layout listed above must be
      // inflated with its binding tag on the root view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCARDDETAILS: {
          // The tag must equal this string exactly; any other value throws with the received tag
          // in the message, so a view from a different layout is rejected instead of bound.
          if ("layout/dialog_card_details_0".equals(tag)) {
            return new ConsentDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_card_details is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSALESCAMPAIGNS: {
          if ("layout/dialog_sales_campaigns_0".equals(tag)) {
            return new DialogSalesCampaignsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sales_campaigns is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATEINFOCLIENT: {
          if ("layout/dialog_update_info_client_0".equals(tag)) {
            return new LoaderDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_info_client is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATEUSERNAME: {
          if ("layout/dialog_update_username_0".equals(tag)) {
            return new ValidationFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_username is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new HomeMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELOADERDB: {
          if ("layout/include_loader_db_0".equals(tag)) {
            return new LoaderDbBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_loader_db is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The multi-view form returns null for a null or empty array and throws if the first view of a
    // known layout has no tag; every other path also returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /** No binding here is looked up by tag name. */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /** The app's bindings have no BR ids to name. */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
