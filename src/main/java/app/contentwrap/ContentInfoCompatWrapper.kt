/*
 * Each instance wraps one object in `wrapped` and acts on it in whichever role `kind` or the
 * calling interface selects: content-info wrapper and builder, menu presenter callback,
 * completion, login and insets listener, and factory or provider. Constructors fix `kind` and fill
 * `wrapped`, and most methods then cast `wrapped` to the type their role expects, so calling a
 * method on an instance built for another role throws ClassCastException. Content from an input
 * method passes through performReceiveContent, which builds a payload with a kind-20 instance from
 * API 31 or the legacy builder below that, and hands it to ViewSupport. The companion holds one
 * volatile shared instance.
 */
package app.contentwrap

import android.animation.Animator
import android.content.ClipData
import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.DeadObjectException
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.DW9Lwm5G
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.hR1ZSF
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.CFMamDMXl
import androidx.fragment.app.W0fC
import androidx.fragment.app.aK
import androidx.lifecycle.A2HvmiQzkq
import androidx.lifecycle.Ix

import analytics.AnalyticsGate

import callbacks.CompletionListener

import construct.InstanceFactory

import contentapi.ContentInfoBuilders

import eventlog.EventLogger

import filecache.CacheDirectory
import filecache.CacheHandle

import holder.ValueBox

import inputcontent.InputContentSource
import inputcontent.PlatformInputContent

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumSet
import java.util.HashSet

import json.JsonTypeException

import login.LoginOutcome

import menus.MenuCallback
import menus.MenuModel
import menus.MenuPresenterBase
import menus.MenuPresenterCallback
import menus.SubMenuModel

import obs.RemoteService
import obs.ServiceConnectionHolder

import outcome.OutcomeCallback

import provider.ProviderContext
import provider.ProviderSource
import provider.ValueProvider

import social.FacebookBridge

import supply.ValueSupplier

import util.ObjectUtils

import viewsupport.ContentPayload
import viewsupport.ContentPayloadBuilder
import viewsupport.ContentPayloadSource
import viewsupport.InsetsListener
import viewsupport.InsetsSnapshot
import viewsupport.LegacyContentPayloadBuilder
import viewsupport.ViewFlags
import viewsupport.ViewSupport

// One class serving several roles; `kind` selects which role an instance plays.
class ContentInfoCompatWrapper : MenuPresenterCallback, MenuCallback, hR1ZSF, CompletionListener, A2HvmiQzkq,
    InsetsListener, OutcomeCallback, InstanceFactory, ValueProvider, ValueSupplier, ContentPayloadBuilder,
    ContentPayloadSource {

    /**
     * Selects the role; the code branches on the values 6, 9, 11, 13, 15, 17, 18, 20, 21 and 25,
     * and methods without a branch assume the single role they cast for.
     */
    @JvmField
    val kind: Int

    /**
     * The object the role operates on; only the constructors here assign it, and its required type
     * depends on the method called.
     */
    @JvmField
    var wrapped: Any? = null

    /**
     * The caller must pair `kind` with an object of the type that role's methods cast to, for
     * example kind 13 with a Constructor or kind 17 with a ProviderSource.
     */
    constructor(kind: Int, wrapped: Any?) {
        this.kind = kind
        this.wrapped = wrapped
    }

    /**
     * Fixed kind 25; logEvent casts `wrapped` back to EventLogger.
     */
    constructor(loggerImpl: EventLogger) {
        kind = 25
        this.wrapped = loggerImpl
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 11 leaves `wrapped` null; every other kind gets an empty HashSet, which getItems
        // locks on and exposes read-only.
        when (kind) {
            11 -> {
            }
            else -> this.wrapped = HashSet<Any?>()
        }
    }

    /**
     * Kind 15; performReceiveContent later casts the `wrapped` value of such an input to
     * InputContentSource, whichever of the two objects the API level produced.
     */
    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        kind = 15
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            this.wrapped = PlatformInputContent(contentUri, description, linkUri)
        else
            this.wrapped = androidx.appcompat.widget.sk5pt(contentUri, description, linkUri, 13)
    }

    /**
     * Kind 21; getContentInfo, getSource, getClip, getFlags and toString read this ContentInfo.
     */
    constructor(info: ContentInfo) {
        kind = 21
        this.wrapped = info
    }

    /**
     * Kind 20; setSource, setLinkUri, setExtras and build all cast `wrapped` to
     * ContentInfo.Builder.
     */
    constructor(clip: ClipData?, source: Int) {
        kind = 20
        this.wrapped = ContentInfoBuilders.createBuilder(clip, source)
    }

    /**
     * Kind 13 calls a stored no-arg constructor reflectively; any other kind treats `wrapped` as a
     * generic Type and returns an empty EnumSet of its element type.
     */
    override fun construct(): Any? {
        when (kind) {
            13 -> {
                val constructor = wrapped as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    // An InstantiationException is rethrown unchecked with the constructor named
                    // in the message.
                    throw RuntimeException("Failed to invoke " + constructor + " with no args", e)
                } catch (e: InvocationTargetException) {
                    // The cause thrown inside the constructor is passed on, not the reflective
                    // wrapper around it.
                    throw RuntimeException("Failed to invoke " + constructor + " with no args", e.targetException)
                } catch (e: IllegalAccessException) {
                    // An access failure surfaces as an AssertionError rather than a checked
                    // exception.
                    throw AssertionError(e)
                }
            }
            else -> {
                // For EnumSet<TimeUnit> the first type argument is the TimeUnit class, giving an
                // empty EnumSet of TimeUnit; a raw EnumSet class or a type-variable argument such
                // as EnumSet<T> throws JsonTypeException.
                val origin = wrapped as Type
                if (origin !is ParameterizedType) {
                    throw JsonTypeException("Invalid EnumSet type: " + origin.toString())
                }
                val argument = origin.actualTypeArguments[0]
                if (argument !is Class<*>) {
                    throw JsonTypeException("Invalid EnumSet type: " + origin.toString())
                }
                // The element type is only known at runtime.
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(argument as Class<Nothing>)
            }
        }
    }

    override fun get(): Any? {
        return wrapped
    }

    /**
     * The built ContentInfo is wrapped as a kind-21 instance inside the payload.
     */
    override fun build(): ContentPayload {
        return ContentPayload(ContentInfoCompatWrapper((wrapped as ContentInfo.Builder).build()))
    }

    /**
     * The ActionMenuView's hCkOnyo1u is expected to be a wrapper holding a Toolbar; with no such
     * listener, or a toolbar without a click listener, the item counts as not handled.
     */
    override fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        val listener = (wrapped as ActionMenuView).hCkOnyo1u
        if (listener != null) {
            // The toolbar's own click listener decides whether the click is handled.
            return ((listener as ContentInfoCompatWrapper).wrapped as Toolbar).onMenuItemClickListener?.onMenuItemClick(item) == true
        }
        return false
    }

    /**
     * Any DeadObjectException from the connection holder passes straight to the caller.
     */
    @Throws(DeadObjectException::class)
    fun getService(): RemoteService {
        return (wrapped as ServiceConnectionHolder).getService() as RemoteService
    }

    /**
     * A submenu first closes its whole root menu with false, then the state goes to the
     * presenter's callback when one is set.
     */
    override fun setPanelState(menu: MenuModel?, open: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (wrapped as DW9Lwm5G).callback
        if (callback != null) {
            callback.setPanelState(menu, open)
        }
    }

    override fun getContentInfo(): ContentInfo {
        return wrapped as ContentInfo
    }

    override fun getSource(): Int {
        return (wrapped as ContentInfo).source
    }

    /**
     * Kind 6 ends the animator, kind 9 calls oV6n1q, and any other kind treats `wrapped` as a
     * FacebookBridge whose action picks the cancel script: 1 for login, every other value for
     * share.
     */
    override fun onCancel() {
        when (kind) {
            6 ->
                (wrapped as Animator).end()
            9 ->
                (wrapped as aK).oV6n1q()
            else -> {
                Log.i("FacebookSdk", "loginCallback, onCancel")
                if ((wrapped as FacebookBridge).action == 1) {
                    FacebookBridge.evalScript("cc.onFacebookLoginCancel()")
                } else {
                    FacebookBridge.evalScript("cc.onFacebookShareCancel()")
                }
            }
        }
    }

    /**
     * Detaching needs no action in any role.
     */
    override fun onDetach(menu: MenuModel?) {
    }

    override fun getClip(): ClipData {
        return (wrapped as ContentInfo).clip
    }

    override fun getFlags(): Int {
        return (wrapped as ContentInfo).flags
    }

    /**
     * Acts only for a non-null owner and when the fragment's pog flag is set; the fragment's view
     * must not already have a parent.
     */
    override fun onViewCreated(owner: Any?) {
        if ((owner as Ix?) != null) {
            val dialogFragment = wrapped as androidx.fragment.app.hR1ZSF
            if (dialogFragment.pog) {
                val view = dialogFragment.rW7KOJ()
                if (view.parent != null) {
                    throw IllegalStateException("DialogFragment can not be attached to a container view")
                }
                if (dialogFragment.qCkeVl != null) {
                    // The message is logged only when CFMamDMXl.IIcnU(Log.DEBUG) returns true.
                    if (CFMamDMXl.IIcnU(Log.DEBUG)) {
                        Log.d(
                            "FragmentManager",
                            "DialogFragment " + this + " setting the content view on " + dialogFragment.qCkeVl
                        )
                    }
                    // The view is set as content only when qCkeVl is non-null.
                    dialogFragment.qCkeVl.setContentView(view)
                }
            }
        }
    }

    /**
     * Kind 18 prunes a cache directory, where `result` lists the file names to keep; with no
     * cached files the list is never read.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            18 -> {
                val files = result as List<*>?
                val cache = wrapped as CacheDirectory
                val current = cache.versionInfo.getVersion()
                val cachedFiles = cache.listFiles()
                val size = cachedFiles.size
                var i = 0
                while (i < size) {
                    val file = cachedFiles[i]
                    i++
                    if (!files!!.contains(file.name) && CacheDirectory.readVersion(file, true) != current) {
                        CacheDirectory.delete(file)
                    }
                }
            }
            else -> {
                // Any other kind logs the login outcome, then action 1 reports login success, 2
                // shares with the extra, 3 shares without it, and other values do nothing.
                Log.i("FacebookSdk", "loginCallback, onSuccess, loginResult: " + (result as LoginOutcome).toString())
                val bridge = wrapped as FacebookBridge
                val action = bridge.action
                if (action == 1) {
                    FacebookBridge.onLoginSucceeded()
                } else if (action == 2) {
                    bridge.shareWithExtra(bridge.shareContent, bridge.shareMessage, bridge.shareExtra)
                } else if (action == 3) {
                    bridge.share(bridge.shareContent, bridge.shareMessage)
                }
            }
        }
    }

    fun refreshState() {
        (wrapped as W0fC).gAXguFYJH.DmMn()
    }

    /**
     * `input` must hold an InputContentSource and this instance an AppCompatEditText.
     */
    fun performReceiveContent(input: ContentInfoCompatWrapper, flags: Int, extras: Bundle?): Boolean {
        var bundle = extras
        // Bit 1 of flags asks for a content-URI read permission before the content is read. If
        // requestPermission throws, the content is rejected and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                (input.wrapped as InputContentSource).requestPermission()
            } catch (e: Exception) {
                Log.w("ReceiveContent", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // After the permission is granted, the InputContentInfo goes into a copy of the
            // extras, so the caller's bundle is left unchanged.
            val inputContentInfo = (input.wrapped as InputContentSource).unwrap() as InputContentInfo
            bundle = if (bundle == null) {
                Bundle()
            } else {
                Bundle(bundle)
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val inputContent = input.wrapped as InputContentSource
        // The clip carries the input's description and a single item for its content URI.
        val clipData = ClipData(
            inputContent.getDescription(),
            ClipData.Item(inputContent.getContentUri())
        )
        val builder: ContentPayloadBuilder
        // From API 31 the platform ContentInfo.Builder backs the payload; below that the legacy
        // builder takes the clip and source fields directly. Both use the input-method source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = ContentInfoCompatWrapper(clipData, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            val legacyBuilder = LegacyContentPayloadBuilder()
            builder = legacyBuilder
            legacyBuilder.clip = clipData
            legacyBuilder.source = ContentInfo.SOURCE_INPUT_METHOD
        }
        builder.setLinkUri(inputContent.getLinkUri())
        builder.setExtras(bundle)
        // Returns true only when ViewSupport.performReceiveContent returns null.
        return ViewSupport.performReceiveContent(wrapped as AppCompatEditText, builder.build()) == null
    }

    override fun onApplyWindowInsets(view: View?, insets: InsetsSnapshot?): InsetsSnapshot? {
        val coordinatorLayout: CoordinatorLayout = this.wrapped as CoordinatorLayout

        // If the insets are not the same, update them.
        if (!ObjectUtils.equal(coordinatorLayout.qBYWyBHpp, insets)) {
            coordinatorLayout.qBYWyBHpp = insets
            // Non-null insets are assumed once they differ from the stored value. A null arriving
            // after non-null insets throws here.
            coordinatorLayout.o8IV = insets!!.getTopInset() > 0
            // The layout skips drawing only when there is no top inset and no background; for
            // example a top inset of 24 keeps drawing on.
            coordinatorLayout.setWillNotDraw(!coordinatorLayout.o8IV && coordinatorLayout.background == null)
            var remaining = insets

            // Hand the insets to each fitting child with a behavior in turn, until one consumes them
            if (!remaining.impl.isConsumed()) {
                val count = coordinatorLayout.childCount
                var i = 0
                // The loop stops early once a child that fits system windows has a behavior
                // that consumes the insets.
                while (i < count) {
                    val child: View = coordinatorLayout.getChildAt(i)
                    // Children that do not fit system windows are skipped, as are fitting children
                    // whose layout params carry no oV6n1q behavior.
                    val behavior = if (ViewFlags.fitsSystemWindows(child)) {
                        (child.layoutParams as androidx.coordinatorlayout.widget.gksbnQH05).oV6n1q
                    } else null
                    if (behavior != null) {
                        remaining = behavior.onApplyWindowInsets(coordinatorLayout, child, remaining)
                        if (remaining.impl.isConsumed()) {
                            break
                        }
                    }
                    i++
                }
            }

            // Layout is requested whenever the stored insets changed, even if no behavior consumed
            // them.
            coordinatorLayout.requestLayout()
            // What the behaviors left of the insets goes on to the caller.
            return remaining
        }
        // Insets equal to the stored value return unchanged, with no layout request.
        return insets
    }

    /**
     * Kind 17 builds a new CacheHandle from the provider's context on every call; any other kind
     * returns the ValueBox's current value.
     */
    override fun getResult(): Any? {
        when (kind) {
            17 -> {
                val context = ProviderContext.from(wrapped as ProviderSource)
                return CacheHandle(context)
            }
            else -> return (wrapped as ValueBox).value
        }
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoBuilders.setExtras(
            wrapped as ContentInfo.Builder,
            bundle
        )
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoBuilders.setLinkUri(
            wrapped as ContentInfo.Builder,
            uri
        )
    }

    /**
     * The lock is held while the view is created; the returned view still reflects later changes
     * to the set.
     */
    fun getItems(): Set<*> {
        synchronized(wrapped as HashSet<*>) {
            return Collections.unmodifiableSet(wrapped as HashSet<*>)
        }
    }

    override fun setSource(source: Int) {
        ContentInfoBuilders.setSource(
            wrapped as ContentInfo.Builder,
            source
        )
    }

    /**
     * Only kind 21 prints the wrapped ContentInfo; other kinds keep the default form.
     */
    override fun toString(): String {
        if (kind == 21)
            return "ContentInfoCompat{" + this.wrapped + "}"
        else
            return super.toString()
    }

    /**
     * Events are dropped whenever AnalyticsGate.isEnabled() returns false.
     */
    fun logEvent(parameters: Bundle?, eventName: String?) {
        if (AnalyticsGate.isEnabled()) {
            (wrapped as EventLogger).logEvent(parameters, eventName)
        }
    }

    /**
     * The presenter's own menu is never dismissed; any other menu must be a SubMenuModel, and its
     * callback decides, with false when none is set.
     */
    override fun shouldDismiss(menu: MenuModel?): Boolean {
        val presenter: MenuPresenterBase = this.wrapped as DW9Lwm5G
        if (menu == presenter.menu) {
            return false
        }
        (menu as SubMenuModel).item
        val callback = presenter.callback
        if (callback != null) {
            return callback.shouldDismiss(menu)
        }
        return false
    }

    companion object {
        /**
         * Volatile, so a write by one thread is seen by every later read on other threads.
         */
        @JvmField
        @Volatile
        var instance: ContentInfoCompatWrapper? = null
    }
}
