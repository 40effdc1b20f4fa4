/*
 * Saves and restores game progress through libGDX local files. writeDB writes UI, Rank, GMIDlet,
 * Data and Engine state in a fixed order, and readDB reads the same fields back in that same
 * order, so the two must change together. Arrays go through length-prefixed helpers, where a zero
 * length byte stands for null. Gun state travels through the shared gunProperty table:
 * writeGunProperty fills it from Data.gun before a save, and readGunProperty copies it back into
 * Data.gun after a load. A separate file holds the raw Message.PPData bytes.
 */
package com.zalviria.overseas.hwgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.util.Vector;

public final class Record {
    static final String filename = "cs_v1.0";
    static byte RECORDMAX = 2;
    static String smsName = "cssms";
    /**
     * Each row mirrors one Data.gun entry in the column order given below. A load replaces the
     * whole table with the array read from the save.
     */
    static int[][] gunProperty;

    static {
        // one row per gun: bought, equipped, bullets, three part levels, gun level
        int[] dimensions = {10, 7};
        gunProperty = (int[][]) Array.newInstance(Integer.TYPE, dimensions);
    }

    /**
     * Replays stored part levels onto a gun by calling each upgrade method once per level. For
     * example, with columns 3, 4 and 5 set to 2, 0 and 1, addAREA runs twice, addCAP never runs
     * and addAtt runs once. gunProperty must already be loaded, and index must be a valid row in
     * it.
     */
    static void add(int index) {
        int i;
        int next;
        if (gunProperty[index][3] > 0) {
            next = 0;
            while (true) {
                i = next;
                if (i >= gunProperty[index][3]) {
                    break;
                }
                Data.gun[index].addAREA();
                next = i + 1;
            }
        }
        if (gunProperty[index][4] > 0) {
            next = 0;
            while (true) {
                i = next;
                if (i >= gunProperty[index][4]) {
                    break;
                }
                Data.gun[index].addCAP();
                next = i + 1;
            }
        }
        if (gunProperty[index][5] > 0) {
            next = 0;
            while (true) {
                i = next;
                if (i >= gunProperty[index][5]) {
                    // Column 5 is the last column handled, so reaching its count ends the method.
                    return;
                }
                Data.gun[index].addAtt();
                next = i + 1;
            }
        }
    }

    /**
     * The path is built from the fixed app data folder plus filename. mkdir runs only when nothing
     * exists at that path yet.
     */
    public static void createFile() {
        File f = new File(new StringBuffer().append("/data/data/com.zalviria.overseas.hwgame/files/").append(filename).toString());
        if (!f.exists()) {
            f.mkdir();
        }
    }

    public static void deleteFile() {
        File f = new File(new StringBuffer().append("/data/data/com.zalviria.overseas.hwgame/files/").append(filename).toString());
        if (f.exists()) {
            f.delete();
        }
    }

    public static boolean fileIsExists() {
        return new File(new StringBuffer().append("/data/data/com.zalviria.overseas.hwgame/files/").append(filename).toString()).exists();
    }

    /**
     * An empty vector gives null rather than an empty array, which matches how readArray treats a
     * zero count.
     */
    public static int[][] getVector(Vector v) {
        int[][] result;
        int length = v.size();
        if (length == 0) {
            result = null;
        } else {
            result = new int[length][];
            v.copyInto(result);
        }
        return result;
    }

    static InputStream openFileInput(String str) {
        return openRecord(str).read();
    }

    /**
     * write(false) truncates the file, so each save replaces the previous one instead of appending
     * to it.
     */
    static OutputStream openFileOutput(String str, int i) {
        return openRecord(str).write(false);
    }

    static FileHandle openRecord(String name) {
        // Gdx.files.local resolves the name inside the app's local storage, so filename and
        // smsName are plain relative names.
        return Gdx.files.local(name);
    }

    // Rows are prefixed by a byte length; a zero length stands for a null array or row.
    static int[][] readArray(DataInputStream in) throws IOException {
        int[][] result = null;
        // Counts are read as signed bytes, so only lengths from 1 to 127 survive a round trip
        // through writeArray.
        byte rows = in.readByte();
        if (rows != 0) {
            result = new int[rows][];
            int i = 0;
            while (i < result.length) {
                byte columns = in.readByte();
                if (columns != 0) {
                    result[i] = new int[columns];
                    int j = 0;
                    while (j < result[i].length) {
                        result[i][j] = in.readInt();
                        j++;
                    }
                }
                i++;
            }
        }
        return result;
    }

    /**
     * Returns true only when every field is read. Any exception, including a short or missing
     * file, ends the load and returns false. Fields read before the failure keep their new values.
     */
    static boolean readDB() {
        boolean result = false;
        // The stream is closed even when the save ends early and a read throws.
        try (InputStream input = openFileInput(filename)) {
            DataInputStream in = new DataInputStream(input);
            // The field order here must match writeDB exactly; a type or position mismatch shifts
            // every later read.
            UI.rankScore = readArray(in);
            Rank.firstComing = in.readBoolean();
            UI.isGet = readSingleArray(in);
            GMIDlet.lastYear = in.readInt();
            GMIDlet.lastMonth = in.readInt();
            GMIDlet.lastDay = in.readInt();
            Rank.hp = in.readInt();
            Rank.money = in.readInt();
            // The width of each read must match the write: short for bombNum and byte for both
            // levels.
            Rank.bombNum = in.readShort();
            UI.armouredLevel = in.readByte();
            UI.weaponLevel = in.readByte();
            int next = 0;
            while (true) {
                int i = next;
                if (i >= Rank.gunList.length) {
                    break;
                }
                Rank.gunList[i] = in.readByte();
                next = i + 1;
            }
            next = 0;
            while (true) {
                int i = next;
                if (i >= Data.ach.length) {
                    break;
                }
                Data.ach[i].isGet = in.readBoolean();
                Data.ach[i].isShow = in.readInt();
                Data.ach[i].value = in.readShort();
                next = i + 1;
            }
            // gunProperty must be replaced before readGunProperty runs, because that method reads
            // from this table.
            gunProperty = readArray(in);
            readGunProperty();
            Engine.teachEvent = readSingleArray(in);
            input.close();
            in.close();
            return true;
        } catch (Exception e) {
        }
        return result;
    }

    static void readGunProperty() {
        int i = 0;
        while (true) {
            int j = i;
            if (j < Data.gun.length) {
                // Columns 0 and 1 hold 1 for true and 0 for false. Any other value reads as false.
                Data.gun[j].isBuy = gunProperty[j][0] == 1;
                Data.gun[j].isEquip = gunProperty[j][1] == 1;
                Data.gun[j].bulletNum = (short) gunProperty[j][2];
                Data.gun[j].gunparts[0] = (byte) gunProperty[j][3];
                Data.gun[j].gunparts[1] = (byte) gunProperty[j][4];
                Data.gun[j].gunparts[2] = (byte) gunProperty[j][5];
                Data.gun[j].level = (byte) gunProperty[j][6];
                // Called after all columns are copied, so getPropertyFromDB sees the gun's full
                // restored state.
                Data.gun[j].getPropertyFromDB();
                i = j + 1;
            } else {
                return;
            }
        }
    }

    /**
     * A zero count gives null, so an empty array that writeSingleArray saved also comes back as
     * null.
     */
    static int[] readSingleArray(DataInputStream in) throws IOException {
        int[] result = null;
        byte num = in.readByte();
        if (num != 0) {
            result = new int[num];
            int i = 0;
            while (i < result.length) {
                result[i] = in.readInt();
                i++;
            }
        }
        return result;
    }

    static void readSmsDB() {
        try {
            InputStream input = openFileInput(smsName);
            DataInputStream in = new DataInputStream(input);
            // A single read fills at most PPData.length bytes and may return fewer. If the file
            // cannot be opened, the exception is swallowed and PPData keeps its current content.
            in.read(Message.PPData);
            in.close();
        } catch (Exception e) {
        }
    }

    /**
     * A zero row count gives an empty vector rather than null. A zero row length gives an empty
     * int array, not a null element as readArray would.
     */
    static Vector readVecor(DataInputStream in) throws IOException {
        Vector vector = new Vector();
        byte num = in.readByte();
        if (num != 0) {
            int i = 0;
            while (i < num) {
                int[] temp = new int[in.readByte()];
                int j = 0;
                while (j < temp.length) {
                    temp[j] = in.readInt();
                    j++;
                }
                vector.addElement(temp);
                i++;
            }
        }
        return vector;
    }

    /**
     * Writes a row count byte, then for each row a length byte followed by its ints. For example,
     * {{1,2},null} becomes count 2, length 2, ints 1 and 2, then length 0.
     */
    static void writeArray(DataOutputStream out, int[][] vector) throws IOException {
        if (vector == null) {
            out.writeByte(0);
        } else {
            out.writeByte(vector.length);
            int i = 0;
            while (i < vector.length) {
                if (vector[i] == null) {
                    out.writeByte(0);
                } else {
                    out.writeByte(vector[i].length);
                    int j = 0;
                    while (j < vector[i].length) {
                        out.writeInt(vector[i][j]);
                        j++;
                    }
                }
                i++;
            }
        }
    }

    /**
     * Returns true once every field has been written. On failure it prints the stack trace and
     * returns false, and the file may be left partly written.
     */
    static boolean writeDB() {
        boolean result = false;
        try {
            OutputStream output = openFileOutput(filename, 0);
            DataOutputStream out = new DataOutputStream(output);
            writeArray(out, UI.rankScore);
            out.writeBoolean(Rank.firstComing);
            writeSingleArray(out, UI.isGet);
            out.writeInt(GMIDlet.lastYear);
            out.writeInt(GMIDlet.lastMonth);
            out.writeInt(GMIDlet.lastDay);
            out.writeInt(Rank.hp);
            out.writeInt(Rank.money);
            out.writeShort(Rank.bombNum);
            out.writeByte(UI.armouredLevel);
            out.writeByte(UI.weaponLevel);
            int next = 0;
            while (true) {
                int i = next;
                if (i >= Rank.gunList.length) {
                    break;
                }
                out.writeByte(Rank.gunList[i]);
                next = i + 1;
            }
            next = 0;
            while (true) {
                int i = next;
                if (i >= Data.ach.length) {
                    break;
                }
                out.writeBoolean(Data.ach[i].isGet);
                out.writeInt(Data.ach[i].isShow);
                out.writeShort(Data.ach[i].value);
                next = i + 1;
            }
            // This refreshes gunProperty from Data.gun first, so the table written next holds
            // current gun state.
            writeGunProperty();
            writeArray(out, gunProperty);
            writeSingleArray(out, Engine.teachEvent);
            output.close();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    static void writeGunProperty() {
        int i;
        int j = 0;
        while (true) {
            i = j;
            if (i < Data.gun.length) {
                // Booleans are stored as 1 or 0 to fit the int table. Columns 2 to 6 widen short
                // and byte values to int.
                gunProperty[i][0] = Data.gun[i].isBuy ? 1 : 0;
                gunProperty[i][1] = Data.gun[i].isEquip ? 1 : 0;
                gunProperty[i][2] = Data.gun[i].bulletNum;
                gunProperty[i][3] = Data.gun[i].gunparts[0];
                gunProperty[i][4] = Data.gun[i].gunparts[1];
                gunProperty[i][5] = Data.gun[i].gunparts[2];
                gunProperty[i][6] = Data.gun[i].level;
                j = i + 1;
            } else {
                return;
            }
        }
    }

    /**
     * A null array writes a single zero byte, the same as an empty array would.
     */
    static void writeSingleArray(DataOutputStream dout, int[] vector) throws IOException {
        if (vector == null) {
            dout.writeByte(0);
            return;
        }
        dout.writeByte(vector.length);
        int i = 0;
        while (i < vector.length) {
            dout.writeInt(vector[i]);
            i++;
        }
    }

    /**
     * Writes the whole PPData buffer to its own file, apart from the main save. Any exception is
     * swallowed, so the caller gets no sign that the write failed.
     */
    public static void writeSmsDB() {
        try {
            OutputStream output = openFileOutput(smsName, 0);
            DataOutputStream out = new DataOutputStream(output);
            out.write(Message.PPData);
            out.close();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
        }
    }

    static void writeVector(DataOutputStream dout, Vector<int[]> vector) throws IOException {
        // Null and empty vectors both write a zero count, and readVecor reads that back as an
        // empty vector.
        if (vector == null || vector.size() == 0) {
            dout.writeByte(0);
            return;
        }
        dout.writeByte(vector.size());
        int i = 0;
        while (i < vector.size()) {
            int[] temp = vector.elementAt(i);
            // Each element is assumed to be non-null, because its length is written here without a
            // null check.
            dout.writeByte(temp.length);
            int j = 0;
            while (j < temp.length) {
                dout.writeInt(temp[j]);
                j++;
            }
            i++;
        }
    }
}
