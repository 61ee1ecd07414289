// Stand-in for Fabric Loader's FabricLoader: the config folder of the game folder, which is run/
// under the working directory unless the system property standin.gameDir names another.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface FabricLoader {
	Path getConfigDir();

	static FabricLoader getInstance() {
		return () -> {
			try {
				return Files.createDirectories(Path.of(System.getProperty("standin.gameDir", "run"), "config"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		};
	}
}
