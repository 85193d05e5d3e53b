/*
 * Fills the three view fields of LoanConfirmWarningDialog from a root view and clears them again
 * on unbind. Each lookup is required, so a missing id or a wrong view type in the layout fails at
 * bind time rather than surfacing later as a null field. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.lanvano.credmex.widght;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.tiagohm.markdownview.MarkdownView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.credmex.R;

public class LoanConfirmWarningDialog_ViewBinding implements Unbinder {
	private LoanConfirmWarningDialog target;

	public LoanConfirmWarningDialog_ViewBinding(LoanConfirmWarningDialog target, View source) {
		this.target = target;

		target.ivWarningTop = Utils.findRequiredViewAsType(source, R.id.iv_warning_top, "field 'ivWarningTop'", ImageView.class);
		target.mkvContent = Utils.findRequiredViewAsType(source, R.id.mkdv_content, "field 'mkvContent'", MarkdownView.class);
		target.tvRoger = Utils.findRequiredViewAsType(source, R.id.tv_roger, "field 'tvRoger'", TextView.class);
	}

	@Override
	public void unbind() {
		LoanConfirmWarningDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivWarningTop = null;
		target.mkvContent = null;
		target.tvRoger = null;
	}
}
