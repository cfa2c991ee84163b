/*
 * Once init has installed it as the process-wide uncaught exception handler, it appends a crash
 * report to log.txt in the log directory. The report holds the time, SDK level, device model,
 * Android release, a hard-coded version name and the stack traces. The exception is then passed on
 * to the handler that was installed before init.
 */
package unnamed;

import android.app.Application;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Application application;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public CrashHandler() {

	}

	private String stackTraceToString(Throwable throwable) {

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		Throwable cause = throwable.getCause();
		// Each cause is printed again on its own after the top-level trace, which already lists
		// the cause chain.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		return writer.toString();
	}

	public void init(Application application) {
		this.application = application;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {

		if (throwable != null) {
			File file = new File(FileNameUtil.getLogDir() + "log.txt");
			File dir = file.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			try {
				file.createNewFile();
				// Append mode, so successive crashes accumulate in one file.
				FileOutputStream fos = new FileOutputStream(file, true);

				String time = "\n\n new bug time"
						+ DateUtils2.format(new Date(System.currentTimeMillis()))
						+ "\n";
				String info = "\n sdk=" + Build.VERSION.SDK_INT + "\n model="
						+ Build.MODEL + " \n Android="
						+ Build.VERSION.RELEASE +"\n verName= 2.1.0.722";
				fos.write(time.getBytes());
				fos.write(info.getBytes());
				fos.write(stackTraceToString(throwable).getBytes());
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


		// Runs even when writing the log failed, so the previous handler's crash behaviour still
		// follows.
		defaultHandler.uncaughtException(thread, throwable);
	}
}
