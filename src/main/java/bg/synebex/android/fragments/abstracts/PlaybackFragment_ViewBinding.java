/*
 * Fills four view fields of a PlaybackFragment from an inflated layout and nulls them all again on
 * unbind. The header toolbar is required, so binding fails if the layout lacks it.
 */
package bg.synebex.android.fragments.abstracts;

import android.view.View;
import android.view.ViewStub;

import bg.synebex.android.R;
import bg.synebex.android.views.webview.ArticleWebView;
import bg.synebex.android.widgets.HeaderToolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlaybackFragment_ViewBinding implements Unbinder {
	public PlaybackFragment target;

	public PlaybackFragment_ViewBinding( PlaybackFragment target, View source ) {
		this.target = target;

		target.headerToolbar = Utils.findRequiredViewAsType( source, R.id.header_toolbar, "field 'headerToolbar'", HeaderToolbar.class );
		// The article web view and both view stubs are looked up as optional, so these fields stay
		// null when the layout has no such id and callers must check them.
		target.mainContent = Utils.findOptionalViewAsType( source, R.id.webview_article_main_content, "field 'mainContent'", ArticleWebView.class );
		target.viewStubRelatedMatch = Utils.findOptionalViewAsType( source, R.id.view_stub_related_event, "field 'viewStubRelatedMatch'", ViewStub.class );
		target.viewStubRelatedMatchOdds = Utils.findOptionalViewAsType( source, R.id.view_stub_related_event_odds, "field 'viewStubRelatedMatchOdds'", ViewStub.class );
	}

	@Override
	public void unbind() {
		PlaybackFragment target = this.target;
		// Calling unbind twice throws here, since target was cleared by the first call.
		if( target == null ) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;

		target.headerToolbar = null;
		target.mainContent = null;
		target.viewStubRelatedMatch = null;
		target.viewStubRelatedMatchOdds = null;
	}
}
