/*
 * On every broadcast received, starts one push-message fetch; the intent's contents are not read.
 */
package wa.android.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReloginBusinessProcess extends BroadcastReceiver {

	@Override
	public void onReceive( Context context, Intent intent ) {
		
		new FetchPushData(context).request();
		
	}


}
