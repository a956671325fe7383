/*
 * Shows a profile screen with a toolbar, a two-column grid of document items, an add-documents
 * button with a bottom sheet, and two kinds of tooltip. The methods overridden from
 * RecurringPaymentView do the UI work: showIds decides which positions share a row, showAll fills
 * the adapter, showCount places an inline bubble next to one item, and showNoDocuments runs a
 * spotlight around the add button. User actions flow back to the presenter from toolbar and button
 * listeners, from the adapter's click callback, and from the handlers built for transport items.
 * Adding an organization goes through an activity-result launcher whose result also returns to the
 * presenter.
 */
package cards

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FragmentProfileBinding
import app.fines3.AddingActivityContract
import app.grid2.BaseListAdapter
import app.grid2.GridSpacingDecoration
import app.organization3.BottomAddingDialogFragment
import app.util.GravityPriority
import app.util.TooltipHelper
import app.util.getErrorMessage
import app.util.openUrl
import app.util.showToastMessage
import basefragment.BaseViewBindingFragment
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import moxy.ktx.moxyPresenter
import policy.status.ui.HighlightableDocumentItem
import policy.status.ui.NotHighlightedDocumentItem
import policy.status.ui.AddDocumentMarginViewHolder
import policy.status.ui.AddDocumentViewHolder
import policy.status.ui.AppHeaderViewHolder
import policy.status.ui.HeaderViewObject
import policy.status.ui.DividerViewHolder
import app.fines.DividerViewObject
import policy.status.ui.DocumentViewHolder
import policy.status.ui.DocumentViewObject
import policy.status.ui.OrganizationViewObject
import policy.status.ui.OrganizationViewHolder
import policy.status.ui.PolicyStatusViewHolder
import policy.status.ui.TransportViewObject
import shape.RoundedRectShape
import spotlight.SpotlightSequence
import spotlight.SpotlightTarget
import fenvenix.TabType
import ui.multitype.ItemBinder
import ru.syredex.android.common.app.App
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.policy.status.PayPolicyDialog
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.profile.top.ProfilePresenter
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.settings.SettingsActivity
import ru.syredex.android.taxes.add.combo.AddFenveNixActivity
import ru.rosinsurances.android.R

/**
 * Fragment that renders the profile list and tooltips and forwards every user action to the
 * presenter; it keeps the spotlight sequence and the scroll listener between calls so they can be
 * dismissed or replaced later.
 */
class ProfileFragment : BaseViewBindingFragment<FragmentProfileBinding>(), RecurringPaymentView {

    /**
     * The presenter is created through Moxy from the app component and is the single target of
     * every callback in this class, including those in the nested factories.
     */
    private val presenter by moxyPresenter { App.appComponent.profilePresenter() }
    /**
     * AdapterFactory is a () -> BaseListAdapter, so lazy uses it as the initializer and the
     * adapter is first built when onViewReady attaches it to the list.
     */
    private val adapter: BaseListAdapter by lazy(AdapterFactory(this))
    /**
     * Set by showNoDocuments and dismissed by dismissView; stays null until a spotlight has been
     * shown.
     */
    private var tooltip: SpotlightSequence? = null
    /**
     * Holds the scroll listener from the latest showTooltipForItem call so the next call can
     * detach it before adding its own.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; the returned value is passed on to
     * presenter.onTransportTooltipVisible.
     */
    private val resultLauncher = registerForActivityResult(AddingActivityContract()) {
        presenter.onTransportTooltipVisible(it)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        with(binding) {
            toolbar.setTitle(R.string.profile_title)
            toolbar.navigationIcon = null
            toolbar.inflateMenu(R.menu.menu_profile)
            toolbar.setOnMenuItemClickListener { item ->
                presenter.onMenuItemSelected(item.itemId)
                true
            }
            // When a menu item has an action view, taps land on that view, so the settings id is
            // forwarded here explicitly, as the menu listener would do.
            toolbar.menu.findItem(R.id.action_settings).actionView?.setOnClickListener {
                presenter.onMenuItemSelected(R.id.action_settings)
            }

            itemsList.adapter = adapter
            // Two spans per row; showIds later decides which positions take one span and which
            // take both.
            itemsList.layoutManager = GridLayoutManager(itemsList.context, 2)

            // The presenter is notified first, then the bottom sheet opens and a listener waits
            // for its result under the request key; a missing option in the result bundle is
            // ignored.
            addDocsButton.setOnClickListener {
                presenter.onAddDocumentsClick()

                val dialog = BottomAddingDialogFragment()
                dialog.show(parentFragmentManager, null)
                parentFragmentManager.setFragmentResultListener("request_key_bottom_adding", this@ProfileFragment) { _, bundle ->
                    val selectedOption = bundle.getParcelable<ProfilePresenter.AddOption>("arg_bottom_adding_result")
                    if (selectedOption != null) {
                        presenter.onAddOptionSelected(selectedOption)
                    }
                }
            }

            // Inside with(binding) this name resolves to the binding's tooltip layout, whose
            // title, text and bubble are set up here; tapping the bubble reports
            // onBottomSheetShown.
            val bt = tooltip
            bt.title.setText(R.string.tooltip_profile_add_inn_title)
            bt.text.setText(R.string.tooltip_profile_add_inn_text)
            bt.bubble.setOnClickListener { presenter.onBottomSheetShown() }
        }
    }

    override fun showLoading() {
    }

    override fun showContent() {
    }

    override fun setSaveEnabled(visible: Boolean) {
        // The badge lives inside the settings action view, so if either the action view or the
        // badge is missing, nothing changes.
        val actionView = binding.toolbar.menu.findItem(R.id.action_settings).actionView
        val notificationBadge = actionView?.findViewById<ImageView>(R.id.ivBadge)
        notificationBadge?.isVisible = visible
    }

    override fun showCarNumber(deeplink: String) {
        startActivity(DeepLinkActivity.createIntent(requireContext(), deeplink))
    }

    override fun showSeriesAndNumber(action: String, eventClick: String) {
        PayPolicyDialog.newInstance(action, eventClick).show(childFragmentManager, null)
    }

    /**
     * Organization adding goes through resultLauncher and returns early, so its result reaches the
     * presenter; transport, DL and the tax documents start an activity directly, and only DL
     * passes eventClickRes as its origin. Any other type throws IllegalArgumentException.
     */
    override fun showDocumentCount(type: DocumentType, eventClickRes: Int) {
        // Returns without doing anything when the fragment is no longer attached to a context.
        val context = context ?: return
        val intent =
                if (type == DocumentType.ORGANIZATION) {
                    resultLauncher.launch(AddingActivityContract.Params(DocumentType.ORGANIZATION))
                    return
                } else if (type == DocumentType.TRANSPORT) {
                    AddingActivity.createIntent(context, DocumentType.TRANSPORT)
                } else if (type == DocumentType.DL) {
                    AddingActivity.createIntent(context, DocumentType.DL, from = eventClickRes)
                } else {
                    when (type) {
                        DocumentType.INN -> AddFenveNixActivity.createIntent(context, tabType = TabType.INN)
                        DocumentType.PASSPORT -> AddFenveNixActivity.createIntent(context, tabType = TabType.PASSPORT)
                        DocumentType.SNILS -> AddFenveNixActivity.createIntent(context, tabType = TabType.SNILS)
                        else -> throw IllegalArgumentException("Unsupported DocumentType")
                    }
                }
        startActivity(intent)
    }

    override fun showCount(index: Int) {
        // Waits for the next layout pass so the view holder at position index exists before the
        // tooltip is placed.
        binding.itemsList.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        showTooltipForItem(index)
                        // The listener removes itself after the first layout, so each showCount
                        // call positions the bubble only once.
                        binding.itemsList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
        )
    }

    /**
     * Replaces the spacing decoration and span lookup together so both use the same positions; the
     * spacing is the size_m dimension in pixels.
     */
    override fun showIds(gridPositions: List<Int>) {
        val spacing = resources.getDimensionPixelSize(R.dimen.size_m)
        for (i in 0 until binding.itemsList.itemDecorationCount) {
            binding.itemsList.removeItemDecorationAt(i)
        }
        binding.itemsList.addItemDecoration(GridSpacingDecoration(gridPositions, spacing))
        (binding.itemsList.layoutManager as GridLayoutManager).spanSizeLookup = GridSpanSizeLookup(gridPositions)
    }

    override fun showAll(items: List<Any>) {
        adapter.setItems(items)
        // The whole list is rebound, since setItems gives no per-item change information here.
        adapter.notifyDataSetChanged()
    }

    override fun showHint(action: String) {
        activity?.let {
            startActivity(DeepLinkActivity.createIntent(it, action))
        }
    }

    override fun showNoDocuments() {
        // A single target is built, so the sequence highlights only the add-documents button.
        val targets = arrayListOf(buildTooltipConfig())

        tooltip = SpotlightSequence.Builder(requireActivity())
                .setTargets(targets)
                .setBackgroundColor(R.color.base_black_transparent)
                .setDuration(0)
                .setInterpolator(DecelerateInterpolator(2f))
                .build()
        // Kept in the tooltip field so that dismissView can close it later.
        tooltip?.start()
    }

    override fun hideList() {
        startActivity(Intent(activity, SettingsActivity::class.java))
    }

    override fun showBankCard(type: DocumentType, bankCard: PaymentRecurringInfoResponse.BankCard) {
        startActivity(ProfileCommonDocumentActivity.createBankCardIntent(requireContext(), type, bankCard))
    }

    override fun showDocumentById(type: DocumentType, id: Long) {
        startActivity(ProfileCommonDocumentActivity.createDocumentIntent(requireContext(), type, id))
    }

    /**
     * The message text is taken from the payload with the current context; nothing is shown when
     * the fragment is detached.
     */
    override fun showError(payload: Bundle) {
        context?.let {
            showToastMessage(it, payload.getErrorMessage(it))
        }
    }

    override fun dismissView() {
        tooltip?.dismiss()
    }

    override fun showStatus(url: String) {
        activity?.openUrl(url)
    }

    /**
     * Only acts while the inline bubble is visible. With true, it fades out over 300 ms, becomes
     * GONE, and gets its alpha reset to 1 so that the next time it is shown it is opaque; with
     * false, it is hidden at once.
     */
    override fun setLoadingVisible(visible: Boolean) {
        if (binding.tooltip.bubble.visibility == View.VISIBLE) {
            if (visible) {
                binding.tooltip.bubble.animate().alpha(0f).setDuration(300).withEndAction {
                    binding.tooltip.bubble.visibility = View.GONE
                    binding.tooltip.bubble.alpha = 1f
                }
            } else {
                binding.tooltip.bubble.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the spotlight target around addDocsButton. The cut-out is the button's size plus the
     * size_s margin in each dimension, with size_xxxxl corner radius; for example, a 100×40 px
     * button with an 8 px margin gives a 108×48 shape. Passing a FrameLayout as root makes inflate
     * return that FrameLayout, so the overlay click listener covers the whole overlay, and each
     * tap on it, the close icon or OK reports its own event string.
     */
    private fun buildTooltipConfig(): SpotlightTarget {
        val margin = resources.getDimensionPixelSize(R.dimen.size_s)
        val radius = resources.getDimensionPixelSize(R.dimen.size_xxxxl)
        return SpotlightTarget.SpotlightTargetBuilder().let { b ->
            b.setAnchorToView(binding.addDocsButton)
                    .setShape(
                            RoundedRectShape(
                                    binding.addDocsButton.height.toFloat() + margin,
                                    binding.addDocsButton.width.toFloat() + margin,
                                    radius.toFloat(),
                                    0L
                            )
                    )
        }.let { b ->
            val overlay = layoutInflater.inflate(R.layout.tooltip_profile_add_transport, FrameLayout(requireContext()))
            overlay.setOnClickListener {
                presenter.onEventClicked(R.string.event_tooltip_profile_add_organization_car_outside_click)
            }
            val ttip = overlay.findViewById<BubbleLayout>(R.id.bbTip)
            ttip.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                presenter.onEventClicked(R.string.event_tooltip_profile_add_organization_car_close_click)
            }
            ttip.findViewById<View>(R.id.btnOk).setOnClickListener {
                presenter.onEventClicked(R.string.event_tooltip_profile_add_organization_car_ok_click)
            }
            // The bubble can only be placed next to the button once it has been measured
            ttip.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The bubble goes above the button with a size_s vertical offset, and its
                    // arrow points down at the button.
                    TooltipHelper.positionRelativeTo(ttip, binding.addDocsButton, priority = GravityPriority.TOP, yOffset = resources.getDimensionPixelSize(R.dimen.size_s))
                    ttip.setArrowDirection(ArrowDirection.BOTTOM_CENTER)
                    ttip.visibility = View.VISIBLE
                    // Removed after the first pass, so the bubble is positioned once rather than
                    // on every later layout.
                    ttip.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            // The target gets id 1 and the overlay, which carries the bubble and its click
            // handlers.
            b.setId(1).setOverlay(overlay)
            b
        }.build()
    }

    /**
     * Does nothing if no view holder is bound at position i, for example when that item is
     * off-screen. Horizontal placement is done once; vertical placement is repeated on every
     * scroll change so the bubble follows the item.
     */
    private fun showTooltipForItem(i: Int) {
        val firstVisibleItem = binding.itemsList.findViewHolderForAdapterPosition(i)?.itemView
        if (firstVisibleItem != null) {
            val dx = resources.getDimensionPixelSize(R.dimen.size_l)
            binding.tooltip.bubble.let { ttip ->
                TooltipHelper.positionHorizontally(ttip, firstVisibleItem, dx)

                // Twice profile_bottom_padding; for example, a 24 px padding gives a 48 px
                // vertical offset.
                val dy = resources.getDimensionPixelSize(R.dimen.profile_bottom_padding) * 2
                // Detaches the listener stored by the earlier call before a new one replaces it in
                // scrollListener.
                scrollListener?.let { firstVisibleItem.viewTreeObserver.removeOnScrollChangedListener(it) }
                val listener = ViewTreeObserver.OnScrollChangedListener {
                    TooltipHelper.positionVertically(binding.tooltip.bubble, firstVisibleItem, dy)
                }
                scrollListener = listener
                firstVisibleItem.viewTreeObserver.addOnScrollChangedListener(listener)

                ttip.visibility = View.VISIBLE
            }
        }
    }

    // Listed positions take one column, all others span the whole row
    class GridSpanSizeLookup(private val gridPositions: List<Int>) : GridLayoutManager.SpanSizeLookup() {
        /**
         * With gridPositions [1, 2], positions 1 and 2 take one span each and share a row, while
         * positions 0 and 3 take both spans.
         */
        override fun getSpanSize(position: Int): Int {
            return if (gridPositions.contains(position)) 1 else 2
        }
    }

    /**
     * Maps each view-object class to a view holder factory; item clicks reach
     * presenter.onItemClick, and the Bundle argument is ignored. TransportViewObject is the only
     * type whose holder is given callbacks, through DocumentListHolderFactory.
     */
    class AdapterFactory(private val fragment: ProfileFragment) : () -> BaseListAdapter {
        override fun invoke(): BaseListAdapter {
            return BaseListAdapter { item: Any, _: Bundle? -> fragment.presenter.onItemClick(item) }.apply {
                typeRegistry.register(HighlightableDocumentItem::class to { parent: ViewGroup -> AddDocumentViewHolder<HighlightableDocumentItem>(parent) })
                typeRegistry.register(NotHighlightedDocumentItem::class to { parent: ViewGroup -> AddDocumentMarginViewHolder(parent) })
                typeRegistry.register(HeaderViewObject::class to { parent: ViewGroup -> AppHeaderViewHolder(parent) })
                typeRegistry.register(DocumentViewObject::class to { parent: ViewGroup -> DocumentViewHolder(parent) })
                typeRegistry.register(TransportViewObject::class to DocumentListHolderFactory(fragment))
                typeRegistry.register(OrganizationViewObject::class to { parent: ViewGroup -> OrganizationViewHolder(parent) })
                typeRegistry.register(DividerViewObject::class to { parent: ViewGroup -> DividerViewHolder(parent) })
            }
        }
    }

    /**
     * Creates PolicyStatusViewHolder with three callbacks that take an action and an event string;
     * each one forwards them to a different presenter method.
     */
    class DocumentListHolderFactory(private val fragment: ProfileFragment) : (ViewGroup) -> ItemBinder<TransportViewObject> {
        override fun invoke(parent: ViewGroup): ItemBinder<TransportViewObject> {
            return PolicyStatusViewHolder(
                parent,
                DocumentActionHandler(fragment),
                DocumentPrimaryHandler(fragment),
                DocumentSecondaryHandler(fragment)
            )
        }

        /**
         * Forwards to presenter.onLinkClick.
         */
        class DocumentActionHandler(private val fragment: ProfileFragment) : (String, String) -> Unit {
            override fun invoke(action: String, eventClick: String) {
                fragment.presenter.onLinkClick(action, eventClick)
            }
        }

        /**
         * Forwards to presenter.onActionLinkClick.
         */
        class DocumentPrimaryHandler(private val fragment: ProfileFragment) : (String, String) -> Unit {
            override fun invoke(action: String, eventClick: String) {
                fragment.presenter.onActionLinkClick(action, eventClick)
            }
        }

        /**
         * Forwards to presenter.onActionClick.
         */
        class DocumentSecondaryHandler(private val fragment: ProfileFragment) : (String, String) -> Unit {
            override fun invoke(action: String, eventClick: String) {
                fragment.presenter.onActionClick(action, eventClick)
            }
        }
    }

    companion object

}
