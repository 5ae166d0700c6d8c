/*
 * Shows a paged two-column grid of watch faces for the band saved in preferences, with a footer
 * row for append loading, and opens sort and filter bottom sheets. onCreate wires the paging
 * adapter, two load-state listeners and the view model observers. The refresh state then decides
 * which of the list, spinner, error views and empty text are visible. The view model is built
 * lazily from three provider lambdas and holds the sheets and filter selections that the click
 * listeners use. The saved band is compared against view ids: a change made elsewhere restarts the
 * screen on resume, and finishing clears most saved filter choices.
 */
package com.bradavo.miband6.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelLazy;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.bradavo.miband6.R;
import com.bradavo.miband6.devices.miband4.FaceDetailBand4;
import com.bradavo.miband6.devices.miband5.FaceDetailBand5;
import com.bradavo.miband6.devices.miband6.FaceDetailBand6;
import com.bradavo.miband6.devices.miband7.FaceDetailBand7;
import com.bradavo.miband6.models.WatchFaceItem;
import com.bradavo.miband6.viewmodels.FacesListViewModel;

import ralrenia.adapters.LoadStateAdapter;
import ralrenia.adapters.WatchFaceListAdapter;

import com.bradavo.miband6.dialogs.DialogSheet;

import filters.ApplyFilterListener;
import filters.CancelFilterListener;
import filters.ChineseChipListener;
import filters.DistanceChipListener;
import filters.EnglishChipListener;
import filters.FrenchChipListener;
import filters.GermanChipListener;
import filters.ItalianChipListener;
import filters.KoreanChipListener;
import filters.PolishChipListener;
import filters.PortugueseChipListener;
import filters.PulseChipListener;
import filters.RussianChipListener;
import filters.SortByDateListener;
import filters.SortByDownloadsListener;
import filters.SpanishChipListener;
import filters.TurkishChipListener;
import filters.WeatherChipListener;

import firmware.FirmwareDownloader;

import app.handlers.FacesObserver;
import app.handlers.MultiClickListener;

import listeners.CloseFilterListener;

import app.gif.DialogClickListener;

import navigation.BackPressHandler;

import app.glide.SharedPrefsStore;

import app.ui.BandSelectionListener;
import app.ui.FacesListBaseActivity;
import app.ui.FacesListLoadingObserver;
import app.ui.ListLoadingObserver;
import app.ui.WatchFaceRefreshClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Takes the adapter's item click callback, so a tapped face opens the detail screen that matches
 * the saved band.
 */
public final class FacesList extends FacesListBaseActivity implements WatchFaceListAdapter.OnItemClickListener {
    /**
     * Read only through getPreferences. It must be assigned before onCreate builds the adapter, or
     * getPreferences raises a NullPointerException.
     */
    public SharedPrefsStore preferences;

    /**
     * Band id read in onCreate. A value of -1 means it has not been read yet, and onResume then
     * records the current value instead of restarting.
     */
    public int selectedBand = -1;

    /**
     * Created in onCreate. The span lookup, retry action and state binder read this field when
     * they run, and throw null raises a NullPointerException if it is still unset.
     */
    public WatchFaceListAdapter watchFaceAdapter;

    /**
     * Builds the view model on the first getValue call and returns that same instance afterwards,
     * kept in this activity's view model store.
     */
    public final ViewModelLazy viewModelDelegate;

    /**
     * Views already found by id, so repeated lookups from listeners skip findViewById. Only
     * non-null results are stored.
     */
    public LinkedHashMap<Integer, View> cachedViews;

    public FacesList() {
        this.cachedViews = new LinkedHashMap<>();
        // The three providers only capture this activity. They are invoked when getValue first
        // runs, which happens from onCreate onward, once the activity has its store, factory and
        // extras.
        this.viewModelDelegate = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(FacesListViewModel.class),
                new ViewModelStoreProvider(this),
                new DefaultFactoryProvider(this),
                new CreationExtrasProvider(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the first findCachedView call, because a lookup that
        // returns null is not cached and the views would not exist yet.
        setContentView(R.layout.activity_faces_list);
        ActionBar supportActionBar = this.getSupportActionBar();
        // The layout has its own bottom bar, so the action bar is hidden when one exists.
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        SwipeRefreshLayout refreshLayout =
                (SwipeRefreshLayout) this.findCachedView(R.id.RefreshLayout);
        // The refresh spinner starts at offset 0 and comes to rest 130 pixels down, with no
        // scaling.
        refreshLayout.setProgressViewOffset(false, 0, 130);

        // Back presses go to BackPressHandler, and the callback is tied to this activity's
        // lifecycle.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this));

        // ADAPTER
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Items of view type 1 take the full row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public final int getSpanSize(final int position) {
                        WatchFaceListAdapter watchFaceAdapter =
                                FacesList.this.watchFaceAdapter;
                        // The type is read from the faces adapter at layout time. Every other view
                        // type takes one of the two columns, so two such items share a row, while
                        // a type 1 item fills the whole row alone.
                        if (watchFaceAdapter != null) {
                            return watchFaceAdapter.getItemViewType(position) == 1 ? 2 : 1;
                        }
                        throw null;
                    }
                });
        final RecyclerView recyclerView =
                (RecyclerView) this.findCachedView(R.id.watchList);
        // The adapter gets this activity as its click listener, plus the preferences store, so
        // getPreferences must already succeed at this point.
        this.watchFaceAdapter = new WatchFaceListAdapter(this, this.getPreferences());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.hasFixedSize();
        // With no item animator, items change in place when pages load or refresh.
        recyclerView.setItemAnimator(null);
        WatchFaceListAdapter watchFaceAdapter = this.watchFaceAdapter;
        if (watchFaceAdapter == null) {
            throw null;
        }
        // Retry callback for the footer row. It asks the paging adapter to retry, which re-runs
        // the load that failed.
        final class RetryAction extends Lambda implements Function0 {
            RetryAction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                WatchFaceListAdapter watchFaceAdapter =
                        FacesList.this.watchFaceAdapter;
                if (watchFaceAdapter != null) {
                    watchFaceAdapter.retry();
                    return Unit.INSTANCE;
                }
                throw null;
            }
        }

        final LoadStateAdapter loadStateAdapter = new LoadStateAdapter(new RetryAction());
        watchFaceAdapter.addLoadStateListener(new Function1() {
                    @Override
                    public Object invoke(Object p1) {
                        CombinedLoadStates loadState = (CombinedLoadStates) p1;
                        // Only the append state goes to the footer, so the footer shows loading or
                        // errors at the end of the list and never the initial refresh.
                        loadStateAdapter.setLoadState(loadState.getAppend());

                        return Unit.INSTANCE;
                    }
                });

        // All faces come first and the footer follows as the last item, so the footer's position
        // is always the faces count.
        recyclerView.setAdapter(new ConcatAdapter(watchFaceAdapter, loadStateAdapter));

        final FacesListViewModel viewModel = this.getViewModel();
        // The FacesObserver is bound to this activity's lifecycle and gets each update of the
        // faces data.
        viewModel.faces.observe(this, new FacesObserver(this, 2));

        // Loading state updates go to FacesListLoadingObserver, also bound to this activity's
        // lifecycle.
        this.getViewModel().loadingState
                .observe(this, new FacesListLoadingObserver(this, 0));

        PagingDataAdapter watchFaceAdapter2 = this.watchFaceAdapter;
        if (watchFaceAdapter2 == null) {
            throw null;
        }
        // Maps the source refresh state onto the screen. NotLoading shows the list and Loading shows
        // the refresh spinner. Error shows the retry button, error text and offline image and hides
        // the bottom bar.
        final class LoadStateBinder extends Lambda implements Function1 {
            LoadStateBinder() {
                super(1);
            }

            @Override
            public final Object invoke(Object p1) {
                CombinedLoadStates loadState = (CombinedLoadStates) p1;
                // Runs on every combined state change. Each visibility is recomputed from the
                // current source refresh state, so nothing from an earlier call survives. The
                // empty check at the end can hide the list again after it was shown here.
                boolean loaded =
                        loadState.getSource().getRefresh() instanceof LoadState.NotLoading;
                final RecyclerView watchList =
                        (RecyclerView) FacesList.this.findCachedView(R.id.watchList);
                watchList.setVisibility(loaded ? View.VISIBLE : View.GONE);
                // Error and NotLoading exclude each other, so the list and the retry, error and
                // offline views are never visible together.
                boolean failed =
                        loadState.getSource().getRefresh() instanceof LoadState.Error;
                final MaterialButton materialButton =
                        (MaterialButton) FacesList.this.findCachedView(R.id.button_retry);
                materialButton.setVisibility(failed ? View.VISIBLE : View.GONE);
                final TextView textView =
                        (TextView) FacesList.this.findCachedView(R.id.text_view_error);
                textView.setVisibility(failed ? View.VISIBLE : View.GONE);
                final ImageView imageView =
                        (ImageView) FacesList.this.findCachedView(R.id.offline_image);
                imageView.setVisibility(failed ? View.VISIBLE : View.GONE);
                final BottomAppBar materialToolbar =
                        (BottomAppBar) FacesList.this.findCachedView(R.id.bottom_appBar);
                // The bottom bar stays visible for Loading and NotLoading and is hidden only on
                // Error.
                int visibility = View.VISIBLE;
                if (loadState.getSource().getRefresh() instanceof LoadState.Error) {
                    visibility = View.GONE;
                }
                materialToolbar.setVisibility(visibility);
                final SwipeRefreshLayout swipeRefreshLayout =
                        (SwipeRefreshLayout) FacesList.this.findCachedView(R.id.RefreshLayout);
                // The spinner shows only while a refresh is loading. This code drives it even
                // though pulling to refresh is turned off below.
                boolean refreshing = false;
                if (loadState.getSource().getRefresh() instanceof LoadState.Loading) {
                    refreshing = true;
                }
                swipeRefreshLayout.setRefreshing(refreshing);
                final TextView emptyView = (TextView) FacesList.this.findCachedView(R.id.text_view_empty);
                // The empty text needs both a finished refresh and an append that has reached its
                // end, so a list that can still page is never shown as empty.
                if (loadState.getSource().getRefresh() instanceof LoadState.NotLoading) {
                    final LoadState append = loadState.getAppend();
                    if (append.getEndOfPaginationReached()) {
                        final WatchFaceListAdapter watchFaceAdapter = FacesList.this.watchFaceAdapter;
                        if (watchFaceAdapter != null) {
                            // Nothing was loaded: show the empty view instead of the list.
                            if (watchFaceAdapter.getItemCount() < 1) {
                                watchList.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            throw null;
                        }
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            }
        }

        // Added after the footer listener, so both listeners receive every combined state.
        watchFaceAdapter2.addLoadStateListener(new LoadStateBinder());
        final SwipeRefreshLayout swipeRefreshLayout2 =
                (SwipeRefreshLayout) this.findCachedView(R.id.RefreshLayout);
        // Pulling to refresh is disabled, but the spinner still appears when the state binder sets
        // it refreshing.
        swipeRefreshLayout2.setEnabled(false);
        final MaterialButton materialButton2 =
                (MaterialButton) this.findCachedView(R.id.button_retry);
        // The retry button on the error screen goes to WatchFaceRefreshClickListener, bound to
        // this activity.
        materialButton2.setOnClickListener(new WatchFaceRefreshClickListener(this));
        final ImageView imageView2 = (ImageView) this.findCachedView(R.id.menu);
        // The menu image opens its dialog through DialogClickListener with mode 1.
        imageView2.setOnClickListener(new DialogClickListener(this, 1));
        final SharedPrefsStore preferences2 = this.getPreferences();
        // The default 0 matches none of the generated band ids in the switch below, so a first
        // launch with no saved band shows the band chooser.
        this.selectedBand = preferences2.sharedPreferences.getInt("selectedBand", 0);
        final SharedPrefsStore preferences3 = this.getPreferences();
        switch (preferences3.sharedPreferences.getInt("selectedBand", 0)) {
            case R.id.band4:
            case R.id.band5:
            case R.id.band6:
            case R.id.band7: {
                // The list observer is added only when one of the four known band ids is saved.
                // Otherwise the chooser sheet opens and this observer is not attached during this
                // onCreate.
                this.getViewModel().faces.observe(this, new ListLoadingObserver(this, 0));
                return;
            }
            default: {
                // No band chosen yet: ask for one.
                final DialogSheet dialogSheet = new DialogSheet(this, true);
                final View inflate = LayoutInflater.from(this)
                        .inflate(R.layout.choose_band, null);
                final RadioGroup radioGroup = (RadioGroup) inflate
                        .findViewById(R.id.bandList);
                // A band choice goes to BandSelectionListener together with the sheet it was made
                // in.
                radioGroup.setOnCheckedChangeListener(new BandSelectionListener(this, dialogSheet));
                // Same steps as the sort and filter sheets: init, then content, then cancelable,
                // then show.
                dialogSheet.init();
                dialogSheet.setContentView(inflate);
                dialogSheet.cancelable = true;
                dialogSheet.show();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Resets only when the activity is finishing, not on a plain pause. Types, tags, category
        // and sorting are cleared, while langList and selectedBand are kept for the next launch.
        if (this.isFinishing()) {
            try {
                this.getPreferences().putStringList("typeList", new ArrayList<>());
                this.getPreferences().putStringList("selectedTags", new ArrayList<>());
                this.getPreferences().putInt("selectedCategory", 0);
                this.getPreferences().putInt("sorting", 0);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    // Restarts the screen when the selected band was changed elsewhere.
    @Override
    public final void onResume() {
        super.onResume();
        final SharedPrefsStore preferences2 = this.getPreferences();
        final int int1 = preferences2.getInt("selectedBand");
        // For example, onCreate saved band5's id and the user then picked band6 elsewhere. On
        // resume the ids differ, so this screen finishes and a fresh one starts, which reads the
        // new band in its own onCreate.
        if (this.selectedBand != -1 && this.selectedBand != int1) {
            this.finish();
            final Intent intent = new Intent(this, FacesList.class);
            this.startActivity(intent);
        } else {
            // Either the first resume with -1 or the same band as before, so the current value is
            // only recorded.
            this.selectedBand = int1;
        }
    }

    /**
     * Returns the cached view, or looks it up and caches it if found. An id absent from the layout
     * returns null and is looked up again on the next call.
     */
    public final View findCachedView(final int n) {
        final LinkedHashMap<Integer, View> cachedViews = this.cachedViews;
        View viewById = cachedViews.get(n);
        if (viewById == null) {
            viewById = this.findViewById(n);
            if (viewById != null) {
                cachedViews.put(n, viewById);
            } else {
                viewById = null;
            }
        }
        return viewById;
    }

    public final SharedPrefsStore getPreferences() {
        final SharedPrefsStore preferences = this.preferences;
        if (preferences != null) {
            return preferences;
        }
        // Reached only while the field is unset; throw null raises a NullPointerException here.
        throw null;
    }

    public final FacesListViewModel getViewModel() {
        // The first call creates the view model from the activity's store, default factory and
        // creation extras; later calls reuse it.
        return (FacesListViewModel) this.viewModelDelegate.getValue();
    }

    @Override
    public final void onItemClick(final WatchFaceItem watchFaceItem) {
        // Runs before every navigation, whichever band is saved.
        FirmwareDownloader.register(this);
        final SharedPrefsStore preferences = this.getPreferences();
        Intent intent;
        // The ids for bands 4, 5 and 7 open their own detail screens. Band 6 and any other value,
        // including the default 0, fall to the band 6 screen. Every intent carries the tapped face
        // and sentFromSearch false.
        switch (preferences.sharedPreferences.getInt("selectedBand", 0)) {
            case R.id.band4: {
                intent = new Intent(this, FaceDetailBand4.class);
                break;
            }
            case R.id.band7: {
                intent = new Intent(this, FaceDetailBand7.class);
                break;
            }
            case R.id.band5: {
                intent = new Intent(this, FaceDetailBand5.class);
                break;
            }
            default: {
                final Intent intent2 = new Intent(this, FaceDetailBand6.class);
                intent2.putExtra("watchFace", watchFaceItem);
                intent2.putExtra("sentFromSearch", false);
                this.startActivity(intent2);
                return;
            }
        }
        intent.putExtra("watchFace", watchFaceItem);
        intent.putExtra("sentFromSearch", false);
        this.startActivity(intent);
    }

    public final void onClick(final View view) {
        // Dispatches on the clicked view's id; ids not handled here do nothing.
        switch (view.getId()) {
            case R.id.top_download: {
                this.startActivity(new Intent(this, TopDownloads.class));
                return;
            }
            case R.id.sort: {
                final FacesListViewModel viewModel = this.getViewModel();
                final View inflate = LayoutInflater.from(this)
                        .inflate(R.layout.sort_layout, null);
                final MaterialRadioButton materialRadioButton = inflate
                        .findViewById(R.id.date);
                final MaterialRadioButton materialRadioButton2 = inflate
                        .findViewById(R.id.downloads);
                ((MaterialButton) inflate.findViewById(R.id.closeButton))
                        .setOnClickListener(new MultiClickListener(viewModel, 2));
                // A saved sorting of 1 pre-checks downloads and 0 pre-checks date. Any other value
                // leaves both buttons unchecked.
                switch (viewModel.sharedPrefsStore.sharedPreferences.getInt("sorting", 0)) {
                    case 1: {
                        materialRadioButton2.setChecked(true);
                        break;
                    }
                    case 0: {
                        materialRadioButton.setChecked(true);
                        break;
                    }
                }
                // Both sort listeners get both radio buttons and the view model, so either one can
                // see and change the pair.
                materialRadioButton.setOnClickListener(new SortByDateListener(materialRadioButton, viewModel, materialRadioButton2));
                materialRadioButton2.setOnClickListener(new SortByDownloadsListener(materialRadioButton, viewModel, materialRadioButton2));
                // Each tap builds a new sheet and replaces any earlier one on the view model,
                // which the close listener also holds.
                viewModel.sortDialog = new DialogSheet(this, true);
                viewModel.sortDialog.init();
                final DialogSheet sortDialog = viewModel.sortDialog;
                if (sortDialog != null) {
                    sortDialog.setContentView(inflate);
                    final DialogSheet sortDialog2 = viewModel.sortDialog;
                    if (sortDialog2 != null) {
                        sortDialog2.cancelable = true;
                        sortDialog2.show();
                        return;
                    }
                    throw null;
                }
                throw null;
            }
            case R.id.filter: {
                final FacesListViewModel viewModel2 = this.getViewModel();
                // The current lists are emptied before the fields are replaced, so anything still
                // holding the old list objects now sees them empty.
                viewModel2.selectedLanguages.clear();
                viewModel2.selectedTypes.clear();
                viewModel2.selectedTags.clear();
                final SharedPrefsStore sharedPrefsStore = viewModel2.sharedPrefsStore;
                // Selections are reloaded from preferences every time the sheet opens, so choices
                // from a sheet that was dismissed without saving are dropped.
                viewModel2.selectedLanguages = sharedPrefsStore.getStringList("langList");
                viewModel2.selectedTypes = viewModel2.sharedPrefsStore
                        .getStringList("typeList");
                viewModel2.selectedTags = viewModel2.sharedPrefsStore
                        .getStringList("selectedTags");
                // Saved category index, applied to the spinner after the chips are marked.
                final int int1 = viewModel2.sharedPrefsStore.sharedPreferences.getInt("selectedCategory", 0);
                final View inflate2 = LayoutInflater.from(this)
                        .inflate(R.layout.new_filter, null);
                final TextView textView = (TextView) inflate2
                        .findViewById(R.id.english);
                final TextView textView2 = (TextView) inflate2
                        .findViewById(R.id.russian);
                final TextView textView3 = (TextView) inflate2
                        .findViewById(R.id.portugese);
                final TextView textView4 = (TextView) inflate2
                        .findViewById(R.id.spanish);
                final TextView textView5 = (TextView) inflate2
                        .findViewById(R.id.polish);
                final TextView textView6 = (TextView) inflate2
                        .findViewById(R.id.korean);
                final TextView textView7 = (TextView) inflate2.findViewById(R.id.german);
                final TextView textView8 = (TextView) inflate2.findViewById(R.id.french);
                final TextView textView9 = (TextView) inflate2
                        .findViewById(R.id.italian);
                final TextView textView10 = (TextView) inflate2
                        .findViewById(R.id.digital);
                final TextView textView11 = (TextView) inflate2
                        .findViewById(R.id.analog);
                final TextView textView12 = (TextView) inflate2
                        .findViewById(R.id.chinese);
                final TextView textView13 = (TextView) inflate2
                        .findViewById(R.id.turkish);
                final Spinner spinner = (Spinner) inflate2
                        .findViewById(R.id.spinner);
                final TextView textView15 = (TextView) inflate2
                        .findViewById(R.id.battery);
                final TextView textView16 = (TextView) inflate2.findViewById(R.id.date);
                final TextView textView17 = (TextView) inflate2.findViewById(R.id.day);
                final TextView textView18 = (TextView) inflate2.findViewById(R.id.steps);
                final TextView textView19 = (TextView) inflate2
                        .findViewById(R.id.calories);
                final TextView textView20 = (TextView) inflate2.findViewById(R.id.pulse);
                final TextView textView21 = (TextView) inflate2
                        .findViewById(R.id.distance);
                final TextView textView22 = (TextView) inflate2.findViewById(R.id.alarm);
                final TextView textView23 = (TextView) inflate2
                        .findViewById(R.id.weather);
                final TextView textView24 = (TextView) inflate2.findViewById(R.id.pai);
                ((MaterialButton) inflate2.findViewById(R.id.closeButton))
                        .setOnClickListener(new CloseFilterListener(viewModel2, 1));
                final MaterialButton materialButton = (MaterialButton) inflate2
                        .findViewById(R.id.okButton);
                final MaterialButton materialButton2 = (MaterialButton) inflate2
                        .findViewById(R.id.cancelButton);
                final TextView textView25 = (TextView) inflate2.findViewById(R.id.specificationText);
                final FlexboxLayout flexboxLayout = (FlexboxLayout) inflate2
                        .findViewById(R.id.specificationFlex);
                // Band 4 and 5 faces have no specification tags.
                switch (viewModel2.sharedPrefsStore.sharedPreferences.getInt("selectedBand", 0)) {
                    case R.id.band4:
                    case R.id.band5: {
                        flexboxLayout.setVisibility(View.GONE);
                        textView25.setVisibility(View.GONE);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // The apply listener gets every chip and the spinner in a fixed order, which must
                // match its constructor parameters if either side changes.
                materialButton.setOnClickListener(new ApplyFilterListener(viewModel2, textView, textView2, textView3, textView8, textView4, textView9, textView5, textView7, textView12, textView6, textView13, textView15, textView16, textView17, textView18, textView21, textView19, textView20, textView23, textView22, textView24, textView10, textView11, spinner));
                // Cancel and close have their own listeners bound to the same view model.
                materialButton2.setOnClickListener(new CancelFilterListener(viewModel2, 0));
                // Each chip gets a shared static listener instance. Several listener classes also
                // provide a second constant that is used for a type or specification chip, such as
                // EnglishChipListener.ANALOG on the analog chip.
                textView.setOnClickListener(EnglishChipListener.ENGLISH);
                textView2.setOnClickListener(RussianChipListener.RUSSIAN);
                textView4.setOnClickListener(SpanishChipListener.SPANISH);
                textView3.setOnClickListener(PortugueseChipListener.PORTUGUESE);
                textView9.setOnClickListener(ItalianChipListener.ITALIAN);
                textView5.setOnClickListener(PolishChipListener.POLISH);
                textView8.setOnClickListener(FrenchChipListener.INSTANCE);
                textView7.setOnClickListener(GermanChipListener.GERMAN);
                textView12.setOnClickListener(ChineseChipListener.CHINESE);
                textView6.setOnClickListener(KoreanChipListener.KOREAN);
                textView13.setOnClickListener(TurkishChipListener.INSTANCE);
                textView11.setOnClickListener(EnglishChipListener.ANALOG);
                textView10.setOnClickListener(RussianChipListener.DIGITAL);
                textView15.setOnClickListener(SpanishChipListener.BATTERY);
                textView16.setOnClickListener(PortugueseChipListener.DATE);
                textView17.setOnClickListener(ItalianChipListener.DAY);
                textView18.setOnClickListener(PolishChipListener.STEPS);
                textView20.setOnClickListener(PulseChipListener.INSTANCE);
                textView21.setOnClickListener(DistanceChipListener.INSTANCE);
                textView23.setOnClickListener(WeatherChipListener.INSTANCE);
                textView19.setOnClickListener(GermanChipListener.CALORIES);
                textView24.setOnClickListener(ChineseChipListener.PAI);
                textView22.setOnClickListener(KoreanChipListener.ALARM);
                // Mark the chips of the saved filter as selected.
                try {
                    // Each saved language is checked against every language name. The hash test
                    // only cuts the check short and equals decides the match; null or unknown
                    // entries mark nothing.
                    if (!viewModel2.selectedLanguages.isEmpty()) {
                        for (String language : viewModel2.selectedLanguages) {
                            if (language != null && language.hashCode() == 60895824 && language.equals("English")) {
                                // The "selected" tag together with the chip_selected background
                                // marks a chip as chosen.
                                textView.setTag("selected");
                                textView.setBackgroundResource(R.drawable.chip_selected);
                            }
                            if (language != null && language.hashCode() == -1074763917 && language.equals("Russian")) {
                                textView2.setTag("selected");
                                textView2.setBackgroundResource(R.drawable.chip_selected);
                            }
                            if (language != null && language.hashCode() == -1463714219 && language.equals("Portuguese")) {
                                textView3.setTag("selected");
                                textView3.setBackgroundResource(R.drawable.chip_selected);
                            }
                            if (language != null && language.hashCode() == -347177772 && language.equals("Spanish")) {
                                textView4.setTag("selected");
                                textView4.setBackgroundResource(R.drawable.chip_selected);
                            }
                            if (language != null && language.hashCode() == -517823520 && language.equals("Italian")) {
                                textView9.setTag("selected");
                                textView9.setBackgroundResource(R.drawable.chip_selected);
                            }
                            if (language != null && language.hashCode() == 2129449382 && language.equals("German")) {
                                textView7.setTag("selected");
                                textView7.setBackgroundResource(R.drawable.chip_selected);
                            }
                            if (language != null && language.hashCode() == -1898802383 && language.equals("Polish")) {
                                textView5.setTag("selected");
                                textView5.setBackgroundResource(R.drawable.chip_selected);
                            }
                            if (language != null && language.hashCode() == 2112439738 && language.equals("French")) {
                                textView8.setTag("selected");
                                textView8.setBackgroundResource(R.drawable.chip_selected);
                            }
                            if (language != null && language.hashCode() == -1883983667 && language.equals("Chinese")) {
                                textView12.setTag("selected");
                                textView12.setBackgroundResource(R.drawable.chip_selected);
                            }
                            if (language != null && language.hashCode() == -2041773788 && language.equals("Korean")) {
                                textView6.setTag("selected");
                                textView6.setBackgroundResource(R.drawable.chip_selected);
                            }
                            if (language != null && language.hashCode() == 699082148 && language.equals("Turkish")) {
                                textView13.setTag("selected");
                                textView13.setBackgroundResource(R.drawable.chip_selected);
                            }
                        }
                    }
                    // Tags are matched the same way. The saved name for the calories chip is
                    // "Calorie", not the view's id name.
                    if (!viewModel2.selectedTags.isEmpty()) {
                        final Iterator<String> iterator2 = viewModel2.selectedTags.iterator();
                        String next;
                        while (iterator2.hasNext()) {
                            // next only copies next2, so every tag, null included, reaches all the
                            // checks below.
                            final String next2 = iterator2.next();
                            if (next2 != null) {
                                next = next2;
                                if (next2.hashCode() == 1333413357 && next2.equals("Battery")) {
                                    textView15.setTag("selected");
                                    textView15.setBackgroundResource(R.drawable.chip_selected);
                                    next = next2;
                                }
                            } else {
                                next = next2;
                            }
                            if (next != null) {
                                if (next.hashCode() == 2122702 && next.equals("Date")) {
                                    textView16.setTag("selected");
                                    textView16.setBackgroundResource(R.drawable.chip_selected);
                                }
                            }
                            if (next != null) {
                                if (next.hashCode() == 68476 && next.equals("Day")) {
                                    textView17.setTag("selected");
                                    textView17.setBackgroundResource(R.drawable.chip_selected);
                                }
                            }
                            if (next != null) {
                                if (next.hashCode() == 353103893 && next.equals("Distance")) {
                                    textView21.setTag("selected");
                                    textView21.setBackgroundResource(R.drawable.chip_selected);
                                }
                            }
                            if (next != null) {
                                if (next.hashCode() == 80208647 && next.equals("Steps")) {
                                    textView18.setTag("selected");
                                    textView18.setBackgroundResource(R.drawable.chip_selected);
                                }
                            }
                            if (next != null) {
                                if (next.hashCode() == -2081575187 && next.equals("Calorie")) {
                                    textView19.setTag("selected");
                                    textView19.setBackgroundResource(R.drawable.chip_selected);
                                }
                            }
                            if (next != null) {
                                if (next.hashCode() == 77474681 && next.equals("Pulse")) {
                                    textView20.setTag("selected");
                                    textView20.setBackgroundResource(R.drawable.chip_selected);
                                }
                            }
                            if (next != null) {
                                if (next.hashCode() == 63343153 && next.equals("Alarm")) {
                                    textView22.setTag("selected");
                                    textView22.setBackgroundResource(R.drawable.chip_selected);
                                }
                            }
                            if (next != null && next.hashCode() == -1406873644 && next.equals("Weather")) {
                                textView23.setTag("selected");
                                textView23.setBackgroundResource(R.drawable.chip_selected);
                            }
                            // The PAI check ends this pass with continue on null, a hash mismatch
                            // or a name mismatch, so only "PAI" reaches the marking lines.
                            if (next == null) {
                                continue;
                            }
                            if (next.hashCode() != 78968) {
                                continue;
                            }
                            if (!next.equals("PAI")) {
                                continue;
                            }
                            textView24.setTag("selected");
                            textView24.setBackgroundResource(R.drawable.chip_selected);
                        }
                    }
                    if (!viewModel2.selectedTypes.isEmpty()) {
                        final String string = viewModel2.selectedTypes.toString();
                        System.out.println(string);
                        // Digital and analog are checked separately, so both chips can be marked
                        // when both types are saved.
                        for (final String str : viewModel2.selectedTypes) {
                            if (str != null) {
                                if (str.hashCode() == -969832968 && str.equals("Digital")) {
                                    textView10.setTag("selected");
                                    textView10.setBackgroundResource(R.drawable.chip_selected);
                                }
                            }
                            if (str != null) {
                                if (str.hashCode() == 1965479184 && str.equals("Analog")) {
                                    textView11.setTag("selected");
                                    textView11.setBackgroundResource(R.drawable.chip_selected);
                                }
                            }
                        }
                    }
                    // Category 0 leaves the spinner at its layout default. For example, a saved 3
                    // selects the fourth entry.
                    if (int1 != 0) {
                        spinner.setSelection(int1);
                    }
                } catch (Exception ex) {
                    // Any exception while marking is printed and the sheet still opens, possibly
                    // with only some chips marked.
                    ex.printStackTrace();
                }
                // Each tap replaces any earlier filter sheet held by the view model.
                viewModel2.filterDialog = new DialogSheet(this, true);
                viewModel2.filterDialog.init();
                final DialogSheet filterDialog = viewModel2.filterDialog;
                if (filterDialog != null) {
                    filterDialog.setContentView(inflate2);
                    final DialogSheet filterDialog2 = viewModel2.filterDialog;
                    if (filterDialog2 != null) {
                        filterDialog2.cancelable = true;
                        filterDialog2.show();
                        return;
                    }
                    throw null;
                }
                throw null;
            }
            case R.id.favourites_list: {
                // This is the last case, so running past it just ends the switch.
                this.startActivity(new Intent(this, FavouriteList.class));
            }
        }
    }
}
