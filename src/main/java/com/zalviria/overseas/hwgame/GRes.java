/*
 * Gathers static helpers that load game assets (textures, atlases, fonts, music and sounds) from
 * fixed subfolders of the internal files. It also opens read and write streams and copies byte
 * arrays through a stream. One shared `AssetManager` is kept for callers. Fonts, atlases and
 * texture regions are loaded flipped to match the y-down camera.
 */
package com.zalviria.overseas.hwgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class GRes {

	private static final String FILE_PATH_TEXTURE_ATLAS = "texture/pack/";
	private static final String FILE_PATH_TEXTURE = "texture/";
	private static final String FILE_PATH_FONT = "font/";
	private static final String FILE_PATH_SOUND = "sound/";

	private static AssetManager assetManager = new AssetManager();

	public static Texture decodeByteArrayToTexture(String name, int id,
			byte[] src) {
		// Decodes the encoded image bytes into a `Pixmap` and uploads it into a texture. After the
		// upload the pixmap is no longer needed, so it is disposed.
		Pixmap pixmap = new Pixmap(src, 0, src.length);
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}

	public static AssetManager getAssetManager() {
		return assetManager;
	}

	public static BitmapFont loadDefaultFont() {
		// `true` loads the built-in font flipped for the y-down camera.
		return new BitmapFont(true);
	}

	public static BitmapFont loadFont(String filename) {
		return new BitmapFont(openFileHandle(FILE_PATH_FONT + filename), true);
	}

	public static InputStream openInputStream(String internalFilePath) {
		FileHandle instance = openFileHandle(internalFilePath);
		if (instance == null) {
			return null;
		}
		return instance.read();
	}

	public static FileHandle openFileHandle(String internalFilePath) {
		return Gdx.files.internal(internalFilePath);
	}

	public static OutputStream openOutputStream(String internalFilePath) {
		// Internal files are read-only, so the stream writes the local file of that path.
		FileHandle instance = Gdx.files.local(internalFilePath);
		if (instance == null) {
			return null;
		}
		// `true` opens the file in append mode, so writes add to existing content.
		return instance.write(true);
	}

	public static Music loadSBGMusic(String name) {
		return Gdx.audio.newMusic(openFileHandle(FILE_PATH_SOUND + name));
	}

	public static Sound loadSoundEffect(String name) {
		return Gdx.audio.newSound(openFileHandle(FILE_PATH_SOUND + name));
	}

	public static TextureAtlas loadTextureAtlas(String name) {
		// `true` flips the atlas regions vertically for the y-down camera.
		return new TextureAtlas(openFileHandle(FILE_PATH_TEXTURE_ATLAS + name),
				true);
	}

	public static Texture loadTexture(String name) {
		// Unlike the other loaders, the path is used as given, with no folder prefix.
		return new Texture(openFileHandle(name));
	}

	public static Texture loadTexture(FileHandle name) {
		return new Texture(name);
	}

	public static TextureRegion loadTextureRegion(String filename) {
		TextureRegion region = null;
		region = new TextureRegion(new Texture(
				openFileHandle(FILE_PATH_TEXTURE + filename)));
		// Flips vertically so the region draws upright under the y-down camera.
		region.flip(false, true);
		return region;
	}

	/**
	 * 将指定byte[]数据经InputStream读出并复制为新的byte[]
	 * 
	 * @param data
	 * @return 复制出的数据，data为空数组时返回null
	 */
	public static byte[] parseBytes(byte[] data) {
		int len = data.length;
		if (len == 0) {
			return null;
		}

		int pos = 0;
		byte[] result = new byte[len];
		InputStream stream = new ByteArrayInputStream(data);

		try {
			do {
				// Fills the buffer from `pos` onward. When the buffer is full, it reads one probe
				// byte: end of stream stops the loop, otherwise the buffer doubles and the probe
				// byte is stored. Example: 4 bytes of data fill the 4-byte buffer, and the probe
				// returns -1.
				int c = stream.read(result, pos, result.length - pos);
				if (c == -1) {
					break;
				}

				pos += c;
				if (pos == result.length) {
					c = stream.read();
					if (c == -1) {
						break;
					}

					byte[] tmp = new byte[result.length * 2];
					System.arraycopy(result, 0, tmp, 0, pos);
					result = tmp;
					result[pos++] = (byte) c;
				}
			} while (true);
		} catch (IOException e) {
			// 读取流信息出错，不再读的数据都当成是未读到的
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					// 不作任何处理
				}
				stream = null;
			}
		}

		// Trims the buffer to the bytes actually read, for example after a read error part-way
		// through.
		if (pos < result.length) {
			byte[] tmp = new byte[pos];
			System.arraycopy(result, 0, tmp, 0, pos);
			result = tmp;
		}

		return result;
	}

}
