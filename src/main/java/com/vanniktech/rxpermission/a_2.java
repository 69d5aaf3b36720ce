/*
 * Turns runtime permission checks into RxJava streams, with a shared instance held in d and
 * created by b. A request from l or k goes through the transformer from a into j, which runs m for
 * each trigger item. m emits granted or revoked-by-policy results at once and parks every other
 * name on a PublishSubject in map b. It then passes the names that were not already pending to n.
 * h later delivers the outcome: for each name it removes the entry from b, emits one Permission
 * and completes that subject.
 */
package com.vanniktech.rxpermission;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.vanniktech.rxpermission.Permission;

public final class a_2 {
	/** Item emitted to trigger a permission request. */
	static final Object c = new Object();

	/**
	 * Created once under the class lock in b; later calls ignore their context argument.
	 */
	static a_2 d;

	/**
	 * Pending requests keyed by permission name, present from the moment m requests a name until h
	 * answers it.
	 */
	private final Map<String, PublishSubject<Permission>> b = new HashMap<>();
	private final Application a;

	a_2(Application application) {
		this.a = application;
	}

	public static a_2 b(Context context) {
		synchronized (a_2.class) {
			if (d == null) {
				d = new a_2((Application) context.getApplicationContext());
			}
		}
		return d;
	}

	@TargetApi(23)
	private boolean d(String permission) {
		return a.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	@TargetApi(23)
	private boolean g(String permission) {
		return a.getPackageManager().isPermissionRevokedByPolicy(permission, a.getPackageName());
	}

	private <T> ObservableTransformer<T, Permission> a(final String... permissions) {
		Utils.checkPermissions(permissions);

		return new ObservableTransformer<T, Permission>() {
			@Override public ObservableSource<Permission> apply(final Observable<T> o) {
				return j(o, permissions);
			}
		};
	}

	/**
	 * Emits an extra trigger only when every name is already pending in b, so j re-runs m and
	 * reattaches to the in-flight subjects; otherwise it emits nothing.
	 */
	private Observable<?> i(String... permissions) {
		for (final String permission : permissions) {
			if (!b.containsKey(permission)) {
				return Observable.empty();
			}
		}
		return Observable.just(c);
	}

	/** Returns {@code true} if the permission is granted or if the runtime does not support it. */
	public boolean c(String permission) {
		return !e() || d(permission);
	}

	/** Runtime permissions are always treated as supported. */
	boolean e() {
		return true;
	}

	public boolean f(String permission) {
		return e() && g(permission);
	}

	/**
	 * The three arrays are indexed in step with permissions. A name with no pending subject throws
	 * IllegalStateException, after the earlier names have already been delivered. A result that is
	 * not granted becomes denied when the rationale or revoked flag is true, and deniedNotShown
	 * when both are false.
	 */
	void h(int[] grantResults, boolean[] shouldShowRequestPermissionRationale, boolean[] permissionRevoked,
							 String... permissions) {
		for (int i = 0, size = permissions.length; i < size; i++) {
			PublishSubject<Permission> subject = b.get(permissions[i]);
			if (subject == null) {
				throw new IllegalStateException(
						"RealRxPermission.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
			}
			// Removed before emitting so that a later m for this name starts a fresh request
			// instead of reusing a completed subject.
			b.remove(permissions[i]);
			final boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
			if (granted) {
				subject.onNext(Permission.granted(permissions[i]));
			} else if (shouldShowRequestPermissionRationale[i] || permissionRevoked[i]) {
				subject.onNext(Permission.denied(permissions[i]));
			} else {
				subject.onNext(Permission.deniedNotShown(permissions[i]));
			}
			subject.onComplete();
		}
	}

	Observable<Permission> j(Observable<?> trigger, final String... permissions) {
		return Observable.merge(trigger, i(permissions)).flatMap(new Function<Object, Observable<Permission>>() {
			@Override public Observable<Permission> apply(Object ignored) {
				return m(permissions);
			}
		});
	}

	public Single<Permission> k(String permission) {
		return l(permission).firstOrError();
	}

	public Observable<Permission> l(String... permissions) {
		return Observable.just(c).compose(a_2.this.<Object>a(permissions));
	}

	/**
	 * Concatenates the per-name streams so results keep input order. Example: for A granted and B
	 * not pending, A emits at once, B gets a new subject and n receives [B]. Duplicate names in
	 * one call share one subject and are requested once.
	 */
	@TargetApi(23)
	Observable<Permission> m(String... permissions) {
		List<Observable<Permission>> observables = new ArrayList<>(permissions.length);
		List<String> unrequestedPermissions = new ArrayList<>();

		for (String permission : permissions) {
			if (c(permission)) {
				observables.add(Observable.just(Permission.granted(permission)));
				continue;
			}

			if (f(permission)) {
				observables.add(Observable.just(Permission.revokedByPolicy(permission)));
				continue;
			}

			PublishSubject<Permission> subject = b.get(permission);

			if (subject == null) {
				unrequestedPermissions.add(permission);
				subject = PublishSubject.create();
				b.put(permission, subject);
			}
			observables.add(subject);
		}

		if (!unrequestedPermissions.isEmpty()) {
			n(unrequestedPermissions.toArray(new String[0]));
		}

		return Observable.concat(Observable.fromIterable(observables));
	}

	void n(String[] permissionsToRequest) {
		ShadowActivity.start(a, permissionsToRequest);
	}
}
