package listeners

import android.view.View
import com.bradavo.miband6.viewmodels.FacesListViewModel
import filters.CancelFilterListener

/** The filter sheet's close button: closes it as "Cancel" does, keeping the saved filter. */
class CloseFilterListener(viewModel: FacesListViewModel, kind: Int) : View.OnClickListener by CancelFilterListener(viewModel, kind)
