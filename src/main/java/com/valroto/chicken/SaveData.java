/*
 * Keeps four ints in one record of an RMS record store named by GameContext.getRmsName.
 * getInstance creates the singleton once. If the store already has records, it reads record 1 into
 * values; otherwise it writes the defaults as the first record. saveProgress sets the slot after
 * the given level to 1 and writes the array back. Each access opens the store and closes it in
 * finally, so the store is not kept open between calls.
 */
package com.valroto.chicken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.GameContext;

/**
 * @ClassName SaveData
 * 
 */
public final class SaveData
{

    private static SaveData instance = null;

    /**
     * 
     * @return int[]
     */
    public final int[] getValues()
    {
        return values;
    }

    /**
     * 
     * @return SaveData
     */
    public static SaveData getInstance()
    {
        if (instance == null)
        {
            instance = new SaveData();
            SaveData sd = instance;
            sd.openStore();
            try
            {
                // The data lives in record 1, because RMS gives ID 1 to the first record added to
                // a new store.
                if (sd.getStore().getNumRecords() != 0)
                {
                    byte[] data = sd.getStore().getRecord(1);
                    ByteArrayInputStream bais = new ByteArrayInputStream(data);
                    DataInputStream input = new DataInputStream(bais);
                    // Reads as many ints as values holds, in the order serialize writes them.
                    for (int i = 0; i < sd.values.length; i++)
                    {
                        sd.values[i] = input.readInt();
                    }

                }
                else
                {
                    byte[] toSave = sd.serialize();
                    sd.getStore().addRecord(toSave, 0, toSave.length);
                }

            }
            catch (Exception ex)
            {
                // On a read or write error the instance keeps the values it had, and finally still
                // closes the store.
                return instance;
            }
            finally
            {
                sd.closeStore();
            }
        }
        return instance;
    }

    private byte[] serialize()
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(bos);
        try
        {
            for (int i = 0; i < values.length; i++)
            {
                output.writeInt(values[i]);
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        return bos.toByteArray();
    }

    /**
     * Defaults to 1 in slot 0 and 0 in the other three. saveProgress(n) sets slot n + 1, so a win
     * at difficulty 0 sets values[1] to 1.
     */
    private int[] values = new int[] {1, 0, 0, 0};

    private String storeName = "fruitassss";
    private RecordStore store = null;
    private SaveData()
    {
        super();
        storeName = GameContext.getInstance().getRmsName();
    }

    private void openStore()
    {
        // Names shorter than two characters are rejected before any RMS call.
        if (storeName == null || storeName.length() < 2)
        {
            throw new IllegalArgumentException(
                    "Rms 库名未设置 或者 库名长度 <2");
        }

        try
        {
            if (store != null)
            {
                return;
            }
            // The second argument true creates the store if it does not exist.
            store = RecordStore.openRecordStore(storeName, true);

        }
        catch (RecordStoreNotOpenException ex)
        {
            ex.printStackTrace();
        }
        catch (RecordStoreException ex)
        {
            ex.printStackTrace();
        }
    }

    private void closeStore()
    {
        if (store != null)
        {
            try
            {
                store.closeRecordStore();
            }
            catch (RecordStoreNotOpenException ex)
            {
                ex.printStackTrace();
            }
            catch (RecordStoreException ex)
            {
                ex.printStackTrace();
            }
            // Cleared so that the next getStore call reopens the store.
            store = null;
        }
    }

    private RecordStore getStore()
    {
        if (store == null)
        {
            openStore();
        }
        return store;
    }

    /**
     * 
     * @param levelIndex int
     */
    public final void saveProgress(int levelIndex)
    {
        // The last index has no next slot; with four values, levelIndex 3 changes nothing, but the
        // array is still written.
        if (levelIndex < values.length - 1)
        {
            values[levelIndex + 1] = 1;
        }

        openStore();

        byte[] toSave = this.serialize();
        try
        {
            // Adds the record if the store is empty, otherwise overwrites record 1.
            if (this.getStore().getNumRecords() == 0)
            {
                this.getStore().addRecord(toSave, 0, toSave.length);
            }
            else
            {
                this.getStore().setRecord(1, toSave, 0, toSave.length);
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            closeStore();
        }
    }
}
