/*
 * Stand-in for the Titanium runtime's Ti.Filesystem on the app's files folder:
 * applicationDataDirectory, and getFile(parts...) giving a file with nativePath, exists(), read()
 * (a blob with its text) and write(text or blob).
 */
package ti.modules.titanium.filesystem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;

public class FilesystemModule extends KrollModule
{
	public FilesystemModule(TiContext tiContext) {
		super(tiContext, "Filesystem");
		put("applicationDataDirectory", this, tiContext.getActivity().getFilesDir().getAbsolutePath());
		// Only applicationDataDirectory and getFile exist here; Titanium's Ti.Filesystem also has
		// resourcesDirectory and tempDirectory.
		method("getFile", (cx, scope, args) -> {
			StringBuilder path = new StringBuilder();
			for (Object part : args) {
				path.append(path.length() > 0 ? "/" : "").append(Context.toString(part));
			}
			return file(new File(path.toString()));
		});
	}

	/** A blob of bytes, with its text. */
	public static KrollProxy blob(byte[] bytes) {
		KrollProxy blob = new KrollProxy("Blob");
		blob.associateValue("bytes", bytes);
		blob.put("text", blob, new String(bytes, StandardCharsets.UTF_8));
		return blob;
	}

	private static KrollProxy file(File file) {
		KrollProxy proxy = new KrollProxy("File");
		proxy.put("nativePath", proxy, file.getPath());
		proxy.method("exists", (cx, scope, args) -> file.exists());
		proxy.method("read", (cx, scope, args) -> {
			try {
				return file.isFile() ? blob(Files.readAllBytes(file.toPath())) : null;
			} catch (IOException e) {
				return null;
			}
		});
		// A second, append argument is ignored here, so the file is always overwritten; Titanium's
		// write appends when it is true.
		proxy.method("write", (cx, scope, args) -> {
			Object data = args[0];
			byte[] bytes = data instanceof KrollProxy && ((KrollProxy) data).getAssociatedValue("bytes") != null
				? (byte[]) ((KrollProxy) data).getAssociatedValue("bytes")
				: Context.toString(data).getBytes(StandardCharsets.UTF_8);
			try {
				file.getParentFile().mkdirs();
				Files.write(file.toPath(), bytes);
				return true;
			} catch (IOException e) {
				return false;
			}
		});
		return proxy;
	}
}
