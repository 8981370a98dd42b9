package android.support.v7.app;

import android.content.Intent;
import android.support.v4.app.aq;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's activity base under its shrunk name. Each call is handed on
 * to the real {@link AppCompatActivity}; the hooks for {@link android.support.v7.view.b} and
 * {@link aq} do nothing.
 */
public class c extends AppCompatActivity
{
	/** The support action bar. */
	public a f()
	{
		return new a(getSupportActionBar());
	}

	/** Sets the toolbar as the support action bar. */
	public void a(Toolbar toolbar)
	{
		setSupportActionBar(toolbar);
	}

	/** The parent activity intent. */
	public Intent a()
	{
		return getSupportParentActivityIntent();
	}

	/** Navigates up to the given parent intent. */
	public void b(Intent upIntent)
	{
		supportNavigateUpTo(upIntent);
	}

	/** Hook for a started action mode. */
	public void a(android.support.v7.view.b mode)
	{
	}

	/** Hook for the up-navigation task stack. */
	public void b(aq builder)
	{
	}

	/** Invalidates the options menu. */
	public void c()
	{
		supportInvalidateOptionsMenu();
	}
}
