/*
 * Keeps one process-wide manager that receives the outcome of a core update task and passes it on.
 * On completion it reads the manifest from the unpacked core folder, drops blank and comment
 * lines, and strips directory parts. For each registered player still alive, it builds that
 * player's container page with script tags, the encrypted license key and the analytics values,
 * then loads it into the player's WebView; listeners then get onComplete. On failure, each live
 * error reporter and listener is told. In both cases the task field is reset; players, reporters
 * and listeners are held weakly, so collected ones are skipped.
 */
package com.longtailvideo.jwplayer.core.update;

import android.content.Context;
import android.util.Base64;

import androidx.lifecycle.Lifecycle;

import util.ClassUtils;
import util.FileUtils;
import util.OptionalModule;

import com.jwplayer.core.WebPlayer;

import crypto.CryptoUtils;

import errors.ErrorReporter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import sdk.BuildFlags;

public final class CoreUpdateManager implements CoreUpdateTask.Callback {
	public interface Listener {
		void onFailure(CoreUpdateResult result);
		void onComplete(byte updateFlags);
	}

	public final Context context;
	public final String dataDir;
	public final String coreDir;
	public final List<WeakReference<WebPlayer>> playerRefs;
	public final List<WeakReference<ErrorReporter>> errorReporterRefs;
	public final List<WeakReference<Listener>> listenerRefs;

	public CoreUpdateTask task;

	private CoreUpdateManager(Context context, Lifecycle lifecycle, String dataDir) {
		this.context = context;
		this.dataDir = dataDir;
		// Root folder only; onComplete reads the manifest from its jw_core subfolder.
		coreDir = context.getFilesDir() + "/jwplayer";
		playerRefs = new ArrayList<>();
		errorReporterRefs = new ArrayList<>();
		listenerRefs = new ArrayList<>();
		// The observer resets the static instance on ON_DESTROY, and the field keeps it referenced
		// for the manager's lifetime.
		lifecycleObserver = new CoreUpdateLifecycleObserver(lifecycle, this);
	}

	/**
	 * Keeps the text after the last slash, e.g. "a/b/c.js" becomes "c.js"; a name with no slash
	 * stays whole because lastIndexOf gives -1 and substring starts at 0.
	 */
	private static List<String> stripPaths(List<String> fullPaths) {
		List<String> filenames = new ArrayList<>();
		for (String path : fullPaths) {
			filenames.add(path.substring(path.lastIndexOf("/") + 1));
		}
		return filenames;
	}

	private void notifyPlayers(List<String> files, byte updateFlags) {
		for (WeakReference<WebPlayer> ref : playerRefs) {
			WebPlayer player = ref.get();
			if (player != null) {
				// Built from each player's own context, not the manager's coreDir, so every page
				// points at the jw_core folder under that player's files directory.
				String playerCoreDir = player.context.getFilesDir().getAbsolutePath() + "/jwplayer/jw_core";
				// Relative script src names in the page resolve against this base, e.g.
				// "jwplayer.js" maps under the player's jw_core folder.
				String baseUrl = "https://intercept.jw/" + playerCoreDir + "/";
				String licenseKey = player.licenseProvider.getLicenseKey(player.context);
				String html;
				// The release container is used only when the debug flag is off and the release
				// flag is on; any other mix loads the debug container.
				if (!BuildFlags.debug && BuildFlags.release) {
					html = FileUtils.readToString(new File(playerCoreDir + "/jwplayer_container.html"));
				} else {
					html = FileUtils.readToString(new File(playerCoreDir + "/jwplayer_container_debug.html"));
				}
				// Scripts that get a script tag in the container page
				List<String> scripts = new ArrayList<>();
				scripts.add("mobile_workarounds.js");
				scripts.add("jwplayer.js");
				scripts.add("jwplayer.core.js");
				scripts.add("vast.js");
				scripts.add("jwpsrv.js");
				scripts.add("html5_provider_mobile.js");
				scripts.add("native_provider_pool.js");
				scripts.add("native-playlistItem-callback.js");
				scripts.add("related-sdk.js");
				OptionalModule ima = OptionalModule.IMA;
				// A found module is cached on the enum constant; a false result is checked again
				// for the next player.
				if (!ima.available) {
					ima.available = ClassUtils.isClassAvailable(ima.className);
				}
				if (ima.available) {
					scripts.add("dai-plugin-sdk.js");
					scripts.add("ima-plugin-sdk.js");
				}
				OptionalModule chromecast = OptionalModule.CHROMECAST;
				if (!chromecast.available) {
					chromecast.available = ClassUtils.isClassAvailable(chromecast.className);
				}
				if (chromecast.available) {
					scripts.add("casting-provider-sdk.js");
					scripts.add("casting-plugin-sdk.js");
				}
				// Every manifest file is registered with the player's interceptor, but only names
				// in the script list get a tag. Each tag goes just before </head>, after earlier
				// ones, so tags follow manifest order rather than list order.
				for (String file : files) {
					if (scripts.contains(file)) {
						html = html.replace("</head>",
								"<script type=\"text/javascript\" src=\"" + file + "\"></script></head>");
					}
					player.interceptor.files.add(playerCoreDir + "/" + file);
				}
				// Inject the license key and the analytics values into the container page
				byte[] encryptedKey = CryptoUtils.encrypt(
						CryptoUtils.encode(licenseKey, player.keyProvider.getPrimaryKey()),
						player.keyProvider.getSecondaryKey());
				// The key script is inserted before the analytics script, both after the file
				// tags; a null encryption result is concatenated as the text null.
				String page = html.replace("</head>",
						"<script>jwplayer.key='"
								+ (encryptedKey == null ? null : Base64.encodeToString(encryptedKey, Base64.NO_WRAP))
								+ "';</script></head>")
						.replace("</head>",
								"<script>analyticsValues=" + player.jsonSerializer.toJson(player.analyticsValues).toString()
										+ ";</script></head>");
				player.webView.loadDataWithBaseURL(baseUrl, page, "text/html", "UTF-8", "about:blank");
			}
		}
		// Emptied after one delivery, so a later completion reloads only players registered again;
		// failure leaves the list as it is.
		playerRefs.clear();

		for (WeakReference<Listener> ref : listenerRefs) {
			Listener listener = ref.get();
			if (listener != null) {
				listener.onComplete(updateFlags);
			}
		}
	}

	/**
	 * Drops empty lines and lines starting with '#'; lines holding only spaces are kept.
	 */
	private static List<String> filterManifest(List<String> lines) {
		List<String> out = new ArrayList<>();
		for (String line : lines) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				out.add(line);
			}
		}
		return out;
	}

	static CoreUpdateManager instance;

	private final CoreUpdateLifecycleObserver lifecycleObserver; // keep a reference

	/**
	 * Synchronized lazy creation; while an instance exists, later calls ignore their arguments and
	 * return it.
	 */
	public static synchronized CoreUpdateManager getInstance(Context context, Lifecycle lifecycle, String dataDir) {
		if (instance == null) {
			instance = new CoreUpdateManager(context, lifecycle, dataDir);
		}
		return instance;
	}

	@Override
	public final void onFailure(CoreUpdateResult result) {
		for (WeakReference<ErrorReporter> ref : errorReporterRefs) {
			ErrorReporter reporter = ref.get();
			if (reporter != null) {
				reporter.onSetupError(result.message);
			}
		}
		for (WeakReference<Listener> ref : listenerRefs) {
			Listener listener = ref.get();
			if (listener != null) {
				listener.onFailure(result);
			}
		}
		task = null;
	}

	@Override
	public final void onComplete(byte updateFlags) {
		String coreDir = this.coreDir + "/jw_core";
		// Manifest entries may carry paths; only bare file names reach notifyPlayers.
		List<String> files = stripPaths(filterManifest(FileUtils.readLines(new File(coreDir + "/manifest"))));
		notifyPlayers(files, updateFlags);
		task = null;
	}
}
