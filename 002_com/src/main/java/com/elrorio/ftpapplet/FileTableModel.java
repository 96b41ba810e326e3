package com.elrorio.ftpapplet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class FileTableModel extends AbstractTableModel
{
    private final String[] columnNames;

    private List<TransferItem> rows = Collections.synchronizedList(
        new ArrayList<TransferItem>());

		private static final String[] labels =
		{
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars(""))
		};
	
	
    public FileTableModel(FtpAppletController context)
    {
        ResourceMessages msgs = context.getResources();
        this.columnNames = new String[] {
            msgs.getString(labels[2]),
            msgs.getString(labels[0]),
            msgs.getString(labels[1]),
            msgs.getString(labels[3])
            };

    }

    public synchronized TransferItem addOrUpdate(TransferItem item)
    {
        int index = this.rows.indexOf(item);
        int row;
        TransferItem result = null;
        if (index >= 0)
        {
            result = this.rows.get(index);
            if (item.getStatus() != 1)
            {
                result.setSize(item.getSize());

                if (result.getDate() == 0L)
                    result.setDate(item.getDate());
            }

            result.setStatus(item.getStatus());
            SwingUtilities.invokeLater(new RowUpdateTask(this, index));

        }
        else
        {
            if (this.rows.add(item))
            {
                result = item;
                row = this.rows.size() - 1;
                SwingUtilities.invokeLater(new RowInsertedNotifier(this, row));

            }
        }
        return result;

    }

    public synchronized void clearRows()
    {
        if (this.rows.size() > 0)
        {
            int low = this.rows.size() - 1;
            this.rows.clear();
            SwingUtilities.invokeLater(new RowsDeletedNotifier(this, low));

        }
    }

    public synchronized void removeCompleted()
    {
		boolean bool = TransferItem.enabled;
        synchronized (this.rows)
        {

			Iterator i = this.rows.iterator();
			while (i.hasNext())
			{
				TransferItem item = (TransferItem)i.next();
				if (item.getStatus() == 1)

				{
					i.remove();

					if (bool)
					break;
				}

			}
        }
        SwingUtilities.invokeLater(new TableDataChangedNotifier(this));

    }

    public TransferItem find(TransferItem item)
    {
        int index = rows.indexOf(item);
        TransferItem result = null;
        if (index >= 0)
            result = rows.get(index);
        return result;

    }

    public TransferCounts countTransfers()
    {
		boolean bool = TransferItem.enabled;
        int size = 0;
        int statsCount = 0;
        int transfers = 0;
        boolean json = true;
        synchronized (this.rows)
        {
			Iterator iterator = this.rows.iterator();
			while (iterator.hasNext())
			{
				TransferItem item = (TransferItem)iterator.next();
				if (item instanceof FormattedRecord)
					json = false;

				if ((item.getStatus() == 1)
              || (item.getStatus() == 2))
				{
					size++;
					if (!bool)
						continue;
				}
				if (item instanceof TransferStatistics)

				{
					statsCount++;

					if (bool)
					transfers++;
				}
				else
				{
					transfers++;

				}
				if (bool)
				break;
			}
		}
       
		TransferCounts counts =
		   new TransferCounts(this, size, statsCount, transfers, json);
        return counts;

    }

    public boolean isEmpty()
    {
        return this.rows.isEmpty();

    }

    public List<TransferItem> takeQueued()
    {
		boolean bool = TransferItem.enabled;
        List<TransferItem> queued = new ArrayList<TransferItem>();
        int update = 0;
        int firstRow = 0;
        int lastRow = 0;
        boolean found = false;
        synchronized (this.rows)
        {

			Iterator i = this.rows.iterator();
			while (i.hasNext())
			{
				TransferItem item = (TransferItem)i.next();
				if ((item.getStatus() == 0)
                  || (item.getStatus() == 3))
				{

					if (!found)
					{
						found = true;

						firstRow = update;
					}
					lastRow = update;
					if (item.getStatus() == 0)

					{
						queued.add(item);
					}
					item.setStatus(1);

				}
				update++;
				if (bool)
				break;
			}
		}
        if (found)
            SwingUtilities.invokeLater(
                new TableRowsUpdater(this, firstRow, lastRow));
        return queued;

    }

    public List<TransferItem> takeStopped()
    {
		boolean bool = TransferItem.enabled;
        List<TransferItem> stopped = new ArrayList<TransferItem>();
        int update = 0;
        int firstRow = 0;
        int lastRow = 0;
        boolean found = false;
        synchronized (this.rows)
        {

			Iterator i = this.rows.iterator();
			while (i.hasNext())
			{
				TransferItem item = (TransferItem)i.next();
				if ((item.getStatus() == 1)
                  || (item.getStatus() == 2))
				{

					if (!found)
					{
						found = true;
						firstRow = update;

					}
					lastRow = update;
					item.setStatus(3);
					stopped.add(item);

				}
				update++;
				if (bool)
				break;
			}
        }
        if (found)
            SwingUtilities.invokeLater(
                new RowsUpdateTask(this, firstRow, lastRow));
        return stopped;

    }

    public synchronized TransferItem remove(TransferItem item)
    {
        TransferItem result = item;
        int index = this.rows.indexOf(item);
        if (index >= 0)
        {
            result = this.rows.remove(index);
            SwingUtilities.invokeLater(
                new RowDeletedNotifier(this, index));

        }
        return result;

    }

    public void clear()
    {
        clearRows();
    }

    @Override
    public String getColumnName(int index)
    {
        return this.columnNames[index];

    }

    @Override
    public int getRowCount()
    {
        return this.rows.size();

    }

    @Override
    public int getColumnCount()
    {
        return this.columnNames.length;

    }

    @Override
    public Object getValueAt(int row, int column)
    {
        Object result = null;
        if (row < this.rows.size())
        {
            TransferItem item = this.rows.get(row);
            if (column == 0)
                result = item.getIcon();
            else if (column == 1)
                result = item;
            else if (column == 2)
            {
                result = item.getProgress();

            }
            else if (column == 3)
            {
                if (item instanceof TransferStatistics)
                    result = ((TransferStatistics)item).formatStats();
                else if (item instanceof FormattedRecord)
                    result = ((FormattedRecord)item).formatSummary();
                else
                    result = item;

            }
            else
                result = item;

        }
        return result;

    }

		private static char[] toXorChars(String value)
		{
			char[] chars = value.toCharArray();
			if (chars.length == 1)
				chars[0] ^= 0XA;
			return chars;
		}

		private static String xorDecode(char[] chars)
		{
			int index = 0;
			int keyIndex = 0;
			int key = 0x0;
			for (int count = chars.length; index < count; index++)
			{
				switch (keyIndex)
				{
					case 0: key = 0x58; break;
					case 1: key = 0x7d; break;
					case 2: key = 0x19; break;
					case 3: key = 0x5a; break;
					case 4: key = 0xa; break;
				}
				chars[index] = (char)(chars[index] ^ key);
				if (++keyIndex == 5)
					keyIndex = 0;
			}
			return new String(chars).intern();	
		}

}
