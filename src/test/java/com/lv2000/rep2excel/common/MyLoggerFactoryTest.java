/*
 * Checks that each logged line goes to both the file and standard output, prefixed with the
 * context map and the test class name, and that hiding console output stops only the console copy.
 */
package com.lv2000.rep2excel.common;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import org.junit.Test;

public class MyLoggerFactoryTest {

	@Test
	public void logsToFileAndConsole() throws Exception {
		File file = new File("target/t.log");
		// Removed first so the file holds only this run's lines.
		file.delete();
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console));
		MyLoggerFactory.initial(file.getPath());
		MyLoggerFactory.getLogger().info("a");
		MyLoggerFactory.setVersion("2");
		MyLoggerFactory.mdcPut("k", "v");
		MyLoggerFactory.getLogger().info("b");
		MyLoggerFactory.hideConsoleOutput();
		MyLoggerFactory.getLogger().info("c");
		String name = " " + getClass().getName(), context = "{k=v, version=2}" + name;
		// Before setVersion the version shows as "***".
		String shown = "{version=***}" + name + " a\n" + context + " b\n";
		assertEquals(shown, console.toString());
		// The file also gets "c", which was logged after the console was hidden.
		assertEquals(shown + context + " c\n", new String(Files.readAllBytes(file.toPath())));
	}
}
