package wa.android.libs.groupview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Builds the intent that opens a downloaded attachment in an app that views its type.
 */
public class OnAttachmentOpenedActions {

	/**
	 * A type the system knows no MIME for is offered as any type.
	 */
	public static Intent getAttachmentIntent(File file, String filetype) {
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filetype);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets this intent be started from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), mimeType == null ? "*/*" : mimeType);
		return intent;
	}
}
