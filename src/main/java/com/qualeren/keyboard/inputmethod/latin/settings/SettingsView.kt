/*
 * Builds and runs a settings screen: the constructor inflates a layout, checks its required
 * children, tints a drag bar and wires the bar's abc button to detach(). show() puts the root view
 * into the views handler, registers a lifecycle observer and gives the recycler view an adapter
 * that maps each SettingItemData to a view holder by its type ordinal. Assigning items swaps the
 * list and forces a full rebind. Row clicks, toggles, picker taps and input focus go either to the
 * presenter or to callbacks carried by the item data, and detach() undoes what show() set up.
 */
package com.qualeren.keyboard.inputmethod.latin.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.HeaderBinding
import bindings.PickerBinding
import bindings.SwitchItemBinding
import com.qualeren.keyboard.framework.AbcBarView
import com.qualeren.keyboard.framework.internal.ExpandableRecyclerView
import com.qualeren.sdk.internal.framework.database.InputBinding
import com.qualeren.sdk.internal.framework.database.LinkBinding
import com.qualeren.sdk.internal.framework.database.SettingsViewBinding
import com.redraw.keyboard.theme.enchantedforest.R
import keyboard.EditorHost
import keyboard.LifecycleOwnerHost
import keyboard.ViewsHandlerHost
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import theme.Styles
import tint.SwitchTinter

/**
 * Implements SettingsContract.View and keeps one inflated binding and one lifecycle listener for
 * its whole life, so repeated show()/detach() calls reuse the same views and observer.
 */
class SettingsView(
    private val context: Context,
    private val viewsHandler: ViewsHandlerHost,
    private val editor: EditorHost,
    private val lifecycleOwner: LifecycleOwnerHost,
    private val styles: Styles
) : SettingsContract.View {
    /**
     * Read inside link, picker and input-focus listeners, so it must be assigned before the first
     * of those fires, or Kotlin throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: SettingsContract.Presenter

    /**
     * Uses the same LinkBinding as SettingLink; binding differs only in that this row gets a
     * chevron drawable while SettingLink hides the chevron.
     */
    inner class SettingChevronLink(val binding: LinkBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class SettingHeader(val binding: HeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * getDimension() returns pixels, read once per holder; onBindViewHolder() uses
         * itemTextSize for parent headers and titleSize for the rest.
         */
        val titleSize: Float = context.resources.getDimension(
            R.dimen.mocha_settings_screen_title_size
        )
        val itemTextSize: Float = context.resources.getDimension(
            R.dimen.mocha_settings_item_language_header_item_text_size
        )
    }

    inner class SettingInputItem(val binding: InputBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the watcher currently attached to this holder's input field, so the next bind can
         * detach it before adding its own.
         */
        var watcher: TextWatcher? = null
    }

    inner class SettingLink(val binding: LinkBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class SettingPickerItem(val binding: PickerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Defaults to a no-op; the holder is handed to presenter.onPickerClicked(), and any code
         * holding it can replace this action.
         */
        var submitAction: () -> Unit = {}
    }

    /**
     * Shares SwitchItemBinding with SettingSwitchItemPref but reports changes through a click
     * listener and honours switchEnabled, while the Pref row uses a checked-change listener.
     */
    inner class SettingSwitchItemLang(val binding: SwitchItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class SettingSwitchItemPref(val binding: SwitchItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Assigned once in init from the inflated layout; its root is the ConstraintLayout handed to
     * the views handler.
     */
    private val binding: SettingsViewBinding
    /**
     * The same instance is added as an observer in show() and removed in detach().
     */
    private val lifecycleListener: SettingsViewLifecycleListener
    /**
     * The setter replaces the list and then rebinds; before show() the adapter is null, so an
     * early assignment only stores the list for the adapter to read later.
     */
    override var items: List<SettingItemData> = emptyList()
        set(value) {
            field = value

            val recyclerView = binding.settingsRecyclerView
            // Clearing the pool drops holders built for the old list, so the next layout creates
            // fresh ones rather than reusing pooled views.
            recyclerView.recycledViewPool.clear()
            recyclerView.adapter?.notifyDataSetChanged()
        }

    init {
        // Inflated with no parent and attachToRoot false; the view is only placed on screen
        // through viewsHandler.rootView in show().
        val view = LayoutInflater.from(context).inflate(R.layout.mocha_settings_view, null, false)
        // Each required child is looked up and a missing one throws NullPointerException naming
        // its resource; a child of the wrong class fails the cast with ClassCastException instead.
        val abcBar = view.findViewById<View>(R.id.abcBar) as AbcBarView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.abcBar)
            )
        val dragBar = view.findViewById<View>(R.id.drag_bar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.drag_bar)
            )
        val settingsRecyclerView = view.findViewById<View>(R.id.settings_recycler_view) as ExpandableRecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.settings_recycler_view)
            )
        binding = SettingsViewBinding(view as ConstraintLayout, abcBar, dragBar, settingsRecyclerView)
        // Tapping the abc button tears the screen down through detach().
        abcBar.onAbcClicked = ::detach

        binding.root.background = styles.background.create()
        run {
            // The drag bar takes the primary color at 30% of its own alpha; for an opaque color,
            // 255 * 30 * 0.01 = 76.5, truncated to 76.
            val dragBarColor = styles.palette().primary()
            val transparentDragBarColor =
                ColorUtils.setAlphaComponent(dragBarColor, (Color.alpha(dragBarColor) * 30 * 0.01f).toInt())
            // mutate() gives this drawable its own state, so tinting it does not change other
            // drawables loaded from the same resource.
            val dragBarBackground = ContextCompat
                .getDrawable(styles.context, R.drawable.mocha_screen_drag_bar)!!
                .mutate()
            // The test compares the whole ARGB int with 0, so tinting is skipped only when the
            // scaled alpha is 0 and the RGB bits are 0 too; a faint color with nonzero RGB is
            // still applied.
            if (transparentDragBarColor != Color.TRANSPARENT) {
                dragBarBackground.setTint(transparentDragBarColor)
            }
            binding.dragBar.background = dragBarBackground
        }

        // Built last because it takes this view, after binding has been assigned.
        lifecycleListener = SettingsViewLifecycleListener(this)
    }

    /**
     * Order matters: the handler is reset before the root is set, the observer is added, and then
     * the list gets a new layout manager and adapter, so each call replaces any adapter and
     * holders from an earlier show().
     */
    override fun show() {
        viewsHandler.reset()

        viewsHandler.rootView = binding.root

        lifecycleOwner.addObserver(lifecycleListener)

        val recyclerView = binding.settingsRecyclerView
        val layoutManager = ExpandableRecyclerView.ControlScrollLinearLayoutManager(RecyclerView.VERTICAL)
        recyclerView.layoutManager = layoutManager
        recyclerView.viewsHandler = viewsHandler
        // Clears any expand or collapse listeners left on the list.
        recyclerView.expandListener = null
        recyclerView.collapseListener = null
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Reads items on each call, so after the setter swaps the list, notifyDataSetChanged()
            // sees the new size.
            override fun getItemCount(): Int {
                return items.size
            }

            override fun getItemViewType(position: Int): Int {
                // The view type is the enum ordinal, and onCreateViewHolder() turns it back with
                // Type.values()[type]. Each item's type must match its data subclass, or the cast
                // in onBindViewHolder() throws ClassCastException.
                return items[position].type.ordinal
            }

            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                val data = items[position]
                // Dispatches on the holder class chosen in onCreateViewHolder(), and each branch
                // casts the data to the subclass that matches it.
                when (viewHolder) {
                    is SettingHeader -> {
                        val item = data as SettingItemData.HeaderData
                        val binding = viewHolder.binding
                        binding.title.setTextColor(styles.textColor())
                        binding.title.text = item.title
                        // The unit is PX because getDimension() already returned pixels; the
                        // default SP unit would scale the size a second time.
                        binding.title.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, when {
                                item.isParent -> viewHolder.itemTextSize
                                else -> viewHolder.titleSize
                            }
                        )
                    }
                    is SettingLink -> {
                        val item = data as SettingItemData.LinkData
                        val binding = viewHolder.binding
                        binding.root.background = styles.cardBackground()
                        binding.root.setOnClickListener {
                            presenter.onItemClicked(item)
                        }
                        binding.mochaIcon.setImageResource(item.mochaIcon)
                        binding.mochaTitle.setTextColor(styles.textColor())
                        binding.mochaTitle.text = item.title
                        // Plain links hide the chevron; they use a different view type from
                        // chevron links, so this GONE never reaches a recycled chevron row.
                        binding.mochaChevron.visibility = View.GONE
                    }
                    is SettingChevronLink -> {
                        val item = data as SettingItemData.ChevronLinkData
                        val binding = viewHolder.binding
                        binding.root.background = styles.cardBackground()
                        binding.root.setOnClickListener {
                            presenter.onItemClicked(item)
                        }
                        binding.mochaIcon.setImageResource(item.mochaIcon)
                        binding.mochaTitle.setTextColor(styles.textColor())
                        binding.mochaTitle.text = item.title
                        binding.mochaChevron.setImageDrawable(
                            styles.drawable(
                                R.drawable.mocha_iks_chevron
                            )
                        )
                    }
                    is SettingSwitchItemPref -> {
                        val item = data as SettingItemData.SwitchItemPrefData
                        val binding = viewHolder.binding
                        binding.root.background = styles.cardBackground()
                        val title = binding.title
                        title.setTextColor(styles.textColor())
                        title.text = item.title
                        val subtitle = binding.subtitle
                        // Both colors come from primary; only the alpha differs, 25% when disabled
                        // and 50% otherwise, so an opaque primary gives alphas 63 and 127.
                        val disabledColor = styles.palette().primary()
                        val enabledColor = styles.palette().primary()
                        // A ColorStateList uses the first state set that matches: the first entry
                        // matches only when the view is not enabled, and the empty one matches
                        // every other state.
                        subtitle.setTextColor(
                            ColorStateList(
                                arrayOf(
                                    intArrayOf(-android.R.attr.state_enabled),
                                    intArrayOf()
                                ),
                                intArrayOf(
                                    ColorUtils.setAlphaComponent(disabledColor, (Color.alpha(disabledColor) * 25 * 0.01f).toInt()),
                                    ColorUtils.setAlphaComponent(enabledColor, (Color.alpha(enabledColor) * 50 * 0.01f).toInt())
                                )
                            )
                        )
                        val subtitleText = item.subtitle
                        // When there is no subtitle the old text is kept, but the view is set to
                        // GONE below, so stale text from a recycled row is never shown.
                        if (subtitleText != null) {
                            subtitle.text = subtitleText
                        }
                        subtitle.visibility =
                            if (subtitleText == null) View.GONE else View.VISIBLE
                        val switchButton = binding.switchButton
                        SwitchTinter.apply(
                            switchButton,
                            styles.trackOn(),
                            styles.trackOff(),
                            styles.thumbOn(),
                            styles.thumbOff()
                        )
                        // The checked state is set with no listener attached (a recycled row
                        // still carries the previous item's), so binding does not report a change.
                        switchButton.setOnCheckedChangeListener(null)
                        switchButton.isChecked = item.isChecked(item)
                        // Tapping the row toggles the switch, which fires the checked-change
                        // listener set below with the new state.
                        binding.root.setOnClickListener { switchButton.toggle() }
                        // The listener ignores its arguments and passes the switch's current
                        // isChecked together with the item.
                        switchButton.setOnCheckedChangeListener { _, _ ->
                            item.onCheckedChange(item, switchButton.isChecked)
                        }
                    }
                    is SettingSwitchItemLang -> {
                        val item = data as SettingItemData.SwitchItemLangData
                        val binding = viewHolder.binding
                        binding.root.background = styles.cardBackground()
                        val title = binding.title
                        title.setTextColor(styles.textColor())
                        title.text = item.title
                        // switchEnabled is a function evaluated at each use, and here it decides
                        // the title's enabled look, clickability and enablement.
                        val switchEnabled = item.switchEnabled
                        title.isEnabled = switchEnabled()
                        val switchButton = binding.switchButton
                        SwitchTinter.apply(
                            switchButton,
                            styles.trackOn(),
                            styles.trackOff(),
                            styles.thumbOn(),
                            styles.thumbOff()
                        )
                        switchButton.isClickable = switchEnabled()
                        switchButton.isEnabled = switchEnabled()
                        // Setting isChecked in code does not fire an OnClickListener, so binding
                        // does not report a change to the item.
                        switchButton.isChecked = item.isChecked()
                        // This row reports changes from clicks on the switch (a tap on the row
                        // clicks it), reading the state after the click has toggled it.
                        switchButton.setOnClickListener { item.onCheckedChange(switchButton.isChecked) }
                        binding.root.setOnClickListener {
                            // performClick() runs only when the switch is enabled, so a tap on a
                            // disabled row changes nothing.
                            if (switchButton.isEnabled) switchButton.performClick()
                        }
                    }
                    is SettingPickerItem -> {
                        val item = data as SettingItemData.PickerItemData
                        val binding = viewHolder.binding
                        binding.root.background = styles.cardBackground()
                        binding.mochaTitle.setTextColor(styles.textColor())
                        binding.mochaTitle.text = item.title
                        binding.mochaValue.setTextColor(styles.textColor())

                        // initialIndex must return a valid index into values, or this throws
                        // IndexOutOfBoundsException.
                        val index = item.initialIndex.invoke(item)
                        // The value shown is the entry at the index the item reports, for example
                        // values[2] when initialIndex returns 2.
                        binding.mochaValue.text = item.values[index]

                        binding.root.setOnClickListener {
                            // The presenter gets the holder as well as the item, so it can reach
                            // the row's binding and its submitAction.
                            presenter.onPickerClicked(item, viewHolder)
                        }
                    }
                    is SettingInputItem -> {
                        val item = data as SettingItemData.InputData
                        val binding = viewHolder.binding
                        binding.root.background = styles.cardBackground()
                        binding.inputLabel.setTextColor(styles.textColor())
                        binding.inputLabel.text = null
                        val field = binding.inputField
                        // The key listener limits typed characters to digits and '-'.
                        // setRawInputType() sets the soft-keyboard type without replacing that key
                        // listener.
                        field.keyListener = DigitsKeyListener.getInstance("0123456789-")
                        field.setRawInputType(
                            InputType.TYPE_CLASS_NUMBER or
                                InputType.TYPE_NUMBER_FLAG_SIGNED or
                                InputType.TYPE_NUMBER_FLAG_DECIMAL
                        )
                        field.setTextColor(styles.textColor())
                        // The previous item's watcher is removed and the text cleared before this
                        // item's watcher is added, so neither reaches another item.
                        field.removeTextChangedListener(viewHolder.watcher)
                        field.setText(null)
                        // Focus changes are reported with the holder, so the presenter can tell
                        // which row's field gained or lost focus.
                        field.setOnFocusChangeListener { _: View, hasFocus: Boolean ->
                            presenter.onInputFocusChanged(viewHolder, hasFocus)
                        }
                        // A new watcher wraps this item, is added to the field and is stored on
                        // the holder for removal at the next bind.
                        viewHolder.watcher = SettingsViewInputWatcher(item).also(field::addTextChangedListener)
                    }
                }
            }

            @SuppressLint("InflateParams")
            override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder =
                when (SettingItemData.Type.values()[type]) {
                    SettingItemData.Type.SETTING_HEADER -> {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(
                                R.layout.mocha_settings_item_header,
                                parent,
                                false
                            )
                            ?: throw NullPointerException("rootView")
                        // The header layout's root must itself be a TextView, which serves as both
                        // the binding's root and its title.
                        val title = view as TextView
                        SettingHeader(HeaderBinding(title, title))
                    }
                    SettingItemData.Type.LINK -> SettingLink(
                        LinkBinding.inflate(LayoutInflater.from(parent.context), parent)
                    )
                    // Inflates the same binding as LINK, but its distinct view type keeps its
                    // holders in a separate pool from plain links.
                    SettingItemData.Type.CHEVRON_LINK -> SettingChevronLink(
                        LinkBinding.inflate(LayoutInflater.from(parent.context), parent)
                    )
                    SettingItemData.Type.SWITCH_ITEM_PREF -> SettingSwitchItemPref(
                        SwitchItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                    )
                    SettingItemData.Type.SWITCH_ITEM_LANG -> SettingSwitchItemLang(
                        SwitchItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                    )
                    SettingItemData.Type.PICKER_ITEM -> {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(
                                R.layout.mocha_settings_picker_item,
                                parent,
                                false
                            )
                        val title = view.findViewById<View>(R.id.title) as TextView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " +
                                    view.resources.getResourceName(R.id.title)
                            )
                        val value = view.findViewById<View>(R.id.value) as TextView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + view.resources.getResourceName(R.id.value)
                            )
                        // The picker and input layouts must have a ConstraintLayout root, or these
                        // casts throw ClassCastException.
                        SettingPickerItem(PickerBinding(view as ConstraintLayout, title, value))
                    }
                    SettingItemData.Type.INPUT_ITEM -> {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(
                                R.layout.mocha_settings_item_input,
                                parent,
                                false
                            )
                        val inputField = view.findViewById<View>(R.id.input_field) as EditText?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + view.resources.getResourceName(R.id.input_field)
                            )
                        val title = view.findViewById<View>(R.id.title) as TextView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " +
                                    view.resources.getResourceName(R.id.title)
                            )
                        SettingInputItem(InputBinding(view as ConstraintLayout, inputField, title))
                    }
                }
        }
    }

    override fun postLayout() {
        // View.post() runs the task later on the UI thread instead of during this call.
        binding.root.post(SettingsViewLayoutTask(binding, this))
    }

    /**
     * Work already scheduled on the list is stopped first, then the observer is removed, the views
     * cleared, the editor released, and the handler stopped and reset, the same reset that show()
     * begins with.
     */
    override fun detach() {
        val recyclerView = binding.settingsRecyclerView
        recyclerView.animator?.cancel()
        // Removes the list's pending callback so it cannot run against views that are about to be
        // cleared.
        recyclerView.callbackHandler.removeCallbacks(recyclerView.pendingCallback)

        lifecycleOwner.removeObserver(lifecycleListener)

        viewsHandler.clear()

        editor.release()
        viewsHandler.stop()

        viewsHandler.reset()
    }
}
