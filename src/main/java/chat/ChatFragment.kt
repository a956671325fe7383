/*
 * Shows the messages of a chat session, sends typed text and picked files to the presenter, and
 * routes the presenter's view calls to the screen. Session work stays in the presenter: it is
 * resumed in onResume, paused in onPause and torn down in onDestroy only when the screen is left
 * for good. The controller is built once per view, when a ChatStream arrives, and is dropped with
 * that view.
 */
package chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ChatFragmentBinding
import app.chat.ResultView
import app.chat2.ChatController
import app.chat2.MessagesAdapter
import basefragment.BaseBackFragment
import chatsdk.ChatStream
import moxy.ktx.moxyPresenter
import ru.syredex.android.chat.ChatPresenter
import ru.syredex.android.chat.ImagePreviewActivity
import ru.syredex.android.common.app.App
import java.io.File

/**
 * The support chat opened from Help: the messages of the chat session, a field to send text and a
 * button to attach a file. The presenter hands over the session's stream once it is open.
 */
class ChatFragment : BaseBackFragment(), ResultView {

    /**
     * moxyPresenter binds the presenter to this fragment through Moxy, so the presenter is kept
     * when the view is recreated instead of being built again with each view.
     */
    private val presenter by moxyPresenter { App.appComponent().chatPresenter }

    private var binding: ChatFragmentBinding? = null
    private var controller: ChatController? = null
    /**
     * The adapter lives as long as the fragment and is set on each new list. A row callback with
     * null args is dropped; otherwise the item and its args go to handleFileArgs.
     */
    private val adapter = MessagesAdapter { item, args -> args?.let { presenter.handleFileArgs(item, it) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ChatFragmentBinding.inflate(inflater, container, false).also { binding = it }
        binding.messagesList.layoutManager = LinearLayoutManager(requireContext())
        binding.messagesList.adapter = adapter
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.sendMessageLayout.sendButton.setOnClickListener {
            presenter.sendText(binding.sendMessageLayout.messageInput.text.toString())
            // The field is cleared only after toString(), so the presenter already holds the typed
            // text.
            binding.sendMessageLayout.messageInput.text = null
        }
        binding.sendMessageLayout.attachButton.setOnClickListener { presenter.openFilePicker() }
        presenter.hideBottomMenu()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        presenter.resumeSession()
    }

    override fun onPause() {
        presenter.pauseSession()
        super.onPause()
    }

    override fun onDestroyView() {
        presenter.unlockBottomMenu()
        // This is nulled with the binding, so the binding-guarded callbacks below do nothing once
        // the view is gone. It also lets showTaxDocument build a fresh controller for the next
        // view.
        controller = null
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // This is true only when the activity finishes or the fragment is removed. On a
        // configuration change the stream and session are kept.
        if (requireActivity().isFinishing || isRemoving) {
            presenter.disconnectStream()
            presenter.destroySession()
        }
        super.onDestroy()
    }

    /** The operator is typing. */
    override fun setLoading(loading: Boolean) {
        binding?.typingImage?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** An upload failed with this message. */
    override fun showCounter(counter: Int) {
        // The Int overload of makeText reads counter as a string resource id, so it must name an
        // existing string resource.
        Toast.makeText(requireContext(), counter, Toast.LENGTH_SHORT).show()
    }

    /** The session reported an error. */
    override fun showDialog() {
        binding?.syncStatusLayout?.root?.visibility = View.VISIBLE
    }

    /** Opens the image at this address full screen. */
    override fun showText(text: String) {
        startActivity(Intent(requireContext(), ImagePreviewActivity::class.java).setData(Uri.parse(text)))
    }

    override fun openIntent(intent: Intent) {
        startActivityForResult(intent, REQUEST_FILE)
    }

    /** The operator's name. */
    override fun showError(throwable: String) {
        binding?.operatorNameText?.text = throwable
    }

    /** A file row asked for its file: it is downloaded. */
    override fun hideProgress() {
        presenter.startDownload()
    }

    override fun showTaxDocument(document: ChatStream) {
        val binding = binding ?: return
        // A controller is built only for the first stream this view receives. Later streams leave
        // the existing controller as it is.
        if (controller == null) controller = ChatController(adapter, document, binding)
    }

    @Deprecated("The file picker answers here.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or a result with no URI, ends here before the request code is checked.
        val uri = data?.data ?: return
        if (requestCode != REQUEST_FILE) return
        val resolver = requireContext().contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment
        // File(name).name keeps the last path segment, so a/b/scan.pdf becomes scan.pdf in the
        // cache directory. A missing name, or one that reduces to empty, "." or "..", ends without
        // an upload.
        val file = File(requireContext().cacheDir, File(name ?: return).name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: return)
        // The copy runs before uploadFile, which gets the cached file, the display name and the
        // type. The type falls back to application/octet-stream when the resolver reports none.
        presenter.copyStream(file, resolver.openInputStream(uri) ?: return)
        presenter.uploadFile(file, name, resolver.getType(uri) ?: "application/octet-stream")
    }

    companion object {
        private const val REQUEST_FILE = 1
    }
}
