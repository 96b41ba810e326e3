package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.ByteCodec3;
import com.elrorio.PermissionBits;
import com.elrorio.PosixFilePermissions;
import com.elrorio.inet.sftp.protocol.v4.messages.Acl;
import com.elrorio.inet.sftp.protocol.v4.messages.FileAttributeFlags;
import com.elrorio.inet.sftp.protocol.v4.messages.FileAttributes;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint64Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * File attributes codec, SFTP version 4 (draft-ietf-secsh-filexfer-04, section 5).
 */
public class FileAttributesCodec
{

    private static final int ACE4_FILE_INHERIT_ACE = 0x00000001;
    private static final int ACE4_DIRECTORY_INHERIT_ACE = 0x00000002;
    private static final int ACE4_NO_PROPAGATE_INHERIT_ACE = 0x00000004;
    private static final int ACE4_INHERIT_ONLY_ACE = 0x00000008;
    private static final int ACE4_SUCCESSFUL_ACCESS_ACE_FLAG = 0x00000010;
    private static final int ACE4_FAILED_ACCESS_ACE_FLAG = 0x00000020;
    private static final int ACE4_IDENTIFIER_GROUP = 0x00000040;

    private static final int ACE4_READ_DATA = 0x00000001;
    private static final int ACE4_LIST_DIRECTORY = 0x00000001;
    private static final int ACE4_WRITE_DATA = 0x00000002;
    private static final int ACE4_ADD_FILE = 0x00000002;
    private static final int ACE4_APPEND_DATA = 0x00000004;
    private static final int ACE4_ADD_SUBDIRECTORY = 0x00000004;
    private static final int ACE4_READ_NAMED_ATTRS = 0x00000008;
    private static final int ACE4_WRITE_NAMED_ATTRS = 0x00000010;
    private static final int ACE4_EXECUTE = 0x00000020;
    private static final int ACE4_DELETE_CHILD = 0x00000040;
    private static final int ACE4_READ_ATTRIBUTES = 0x00000080;
    private static final int ACE4_WRITE_ATTRIBUTES = 0x00000100;
    private static final int ACE4_DELETE = 0x00010000;
    private static final int ACE4_READ_ACL = 0x00020000;
    private static final int ACE4_WRITE_ACL = 0x00040000;
    private static final int ACE4_WRITE_OWNER = 0x00080000;
    private static final int ACE4_SYNCHRONIZE = 0x00100000;

    public static int flag;
    public static int flowFlag;

    //--------------------------------------------- Method Definitions --------------------------------------------//

    public static FileAttributes readValue(InputStream in) throws IOException
    {
        FileAttributeFlags flags = FileAttributeFlagsFormat.parse(Uint32Codec.readValue(in));
        int type = ByteCodec3.readByte(in) & 0xFF;
        Long size = null;
        if (flags.sizeAttributePresent)
        {
            size = Uint64Codec.readValue(in);
        }
        String owner = null;
        String group = null;
        if (flags.ownerGroupAttributesPresent)
        {
            owner = StringCodec.readUtf8Value(in);
            group = StringCodec.readUtf8Value(in);
        }
        PosixFilePermissions permissions = null;
        if (flags.permissionsAttributePresent)
        {
            permissions = PermissionBits.fromMode(Uint32Codec.readValue(in));
        }
        Long accessTime = null;
        Integer accessTimeNanos = null;
        if (flags.accessTimeAttributePresent)
        {
            accessTime = Uint64Codec.readValue(in);
            if (flags.subsecondTimesPresent)
            {
                accessTimeNanos = Uint32Codec.readValue(in);
            }
        }
        Long createTime = null;
        Integer createTimeNanos = null;
        if (flags.createTimeAttributePresent)
        {
            createTime = Uint64Codec.readValue(in);
            if (flags.subsecondTimesPresent)
            {
                createTimeNanos = Uint32Codec.readValue(in);
            }
        }
        Long modificationTime = null;
        Integer modificationTimeNanos = null;
        if (flags.modifyTimeAttributePresent)
        {
            modificationTime = Uint64Codec.readValue(in);
            if (flags.subsecondTimesPresent)
            {
                modificationTimeNanos = Uint32Codec.readValue(in);
            }
        }
        Acl[] acls = null;
        if (flags.aclAttributePresent)
        {
            acls = readAcls(new ByteArrayInputStream(StringCodec.readValue(in)));
        }
        Map<String, String> extendedData = new HashMap<>();
        if (flags.extendedAttributesPresent)
        {
            extendedData = readExtendedAttributes(in);
        }
        return new FileAttributes(type, size, owner, group, permissions, accessTime, accessTimeNanos, createTime,
                                  createTimeNanos, modificationTime, modificationTimeNanos, acls, extendedData);
    }

    public static void writeValue(FileAttributes attributes, OutputStream out) throws IOException
    {
        FileAttributeFlags flags = FileAttributeFlags.flagsFor(attributes);
        Uint32Codec.writeValue(FileAttributeFlagsFormat.format(flags), out);
        ByteCodec3.writeByte((byte) attributes.type, out);
        if (flags.sizeAttributePresent)
        {
            Uint64Codec.writeValue(attributes.size, out);
        }
        if (flags.ownerGroupAttributesPresent)
        {
            StringCodec.writeUtf8Value(attributes.owner != null ? attributes.owner : "", out);
            StringCodec.writeUtf8Value(attributes.group != null ? attributes.group : "", out);
        }
        if (flags.permissionsAttributePresent)
        {
            Uint32Codec.writeValue(PermissionBits.toMode(attributes.permissions), out);
        }
        if (flags.accessTimeAttributePresent)
        {
            writeTime(attributes.accessTime, attributes.accessTimeNanos, flags, out);
        }
        if (flags.createTimeAttributePresent)
        {
            writeTime(attributes.createTime, attributes.createTimeNanos, flags, out);
        }
        if (flags.modifyTimeAttributePresent)
        {
            writeTime(attributes.modificationTime, attributes.modificationTimeNanos, flags, out);
        }
        if (flags.aclAttributePresent)
        {
            ByteArrayOutputStream acl = new ByteArrayOutputStream();
            writeAcls(attributes.acls, acl);
            StringCodec.writeValue(acl.toByteArray(), out);
        }
        if (flags.extendedAttributesPresent)
        {
            writeExtendedAttributes(attributes.extendedData, out);
        }
    }

    private static void writeTime(long seconds, Integer nanos, FileAttributeFlags flags, OutputStream out)
            throws IOException
    {
        Uint64Codec.writeValue(seconds, out);
        if (flags.subsecondTimesPresent)
        {
            Uint32Codec.writeValue(nanos != null ? nanos : 0, out);
        }
    }

    private static Acl[] readAcls(InputStream in) throws IOException
    {
        int count = Uint32Codec.readValue(in);
        Acl[] acls = new Acl[count];
        for (int i = 0; i < count; i++)
        {
            int type = Uint32Codec.readValue(in);
            int flag = Uint32Codec.readValue(in);
            int mask = Uint32Codec.readValue(in);
            String who = StringCodec.readUtf8Value(in);
            acls[i] = new Acl(type, parseFlag(flag), parseMask(mask), who);
        }
        return acls;
    }

    private static void writeAcls(Acl[] acls, OutputStream out) throws IOException
    {
        Uint32Codec.writeValue(acls.length, out);
        for (Acl acl : acls)
        {
            Uint32Codec.writeValue(acl.type, out);
            Uint32Codec.writeValue(formatFlag(acl.flag), out);
            Uint32Codec.writeValue(formatMask(acl.mask), out);
            StringCodec.writeUtf8Value(acl.who, out);
        }
    }

    private static Acl.Flag parseFlag(int bits)
    {
        return new Acl.Flag((bits & ACE4_FILE_INHERIT_ACE) != 0,
                            (bits & ACE4_DIRECTORY_INHERIT_ACE) != 0,
                            (bits & ACE4_NO_PROPAGATE_INHERIT_ACE) != 0,
                            (bits & ACE4_INHERIT_ONLY_ACE) != 0,
                            (bits & ACE4_SUCCESSFUL_ACCESS_ACE_FLAG) != 0,
                            (bits & ACE4_FAILED_ACCESS_ACE_FLAG) != 0,
                            (bits & ACE4_IDENTIFIER_GROUP) != 0);
    }

    private static int formatFlag(Acl.Flag flag)
    {
        return (flag.fileInheritAce ? ACE4_FILE_INHERIT_ACE : 0)
               | (flag.directoryInheritAce ? ACE4_DIRECTORY_INHERIT_ACE : 0)
               | (flag.noPropagateInheritAce ? ACE4_NO_PROPAGATE_INHERIT_ACE : 0)
               | (flag.inheritOnlyAce ? ACE4_INHERIT_ONLY_ACE : 0)
               | (flag.successfulAccessAceFlag ? ACE4_SUCCESSFUL_ACCESS_ACE_FLAG : 0)
               | (flag.failedAccessAceFlag ? ACE4_FAILED_ACCESS_ACE_FLAG : 0)
               | (flag.identifierGroup ? ACE4_IDENTIFIER_GROUP : 0);
    }

    private static Acl.Mask parseMask(int bits)
    {
        return new Acl.Mask((bits & ACE4_READ_DATA) != 0,
                            (bits & ACE4_LIST_DIRECTORY) != 0,
                            (bits & ACE4_WRITE_DATA) != 0,
                            (bits & ACE4_ADD_FILE) != 0,
                            (bits & ACE4_APPEND_DATA) != 0,
                            (bits & ACE4_ADD_SUBDIRECTORY) != 0,
                            (bits & ACE4_READ_NAMED_ATTRS) != 0,
                            (bits & ACE4_WRITE_NAMED_ATTRS) != 0,
                            (bits & ACE4_EXECUTE) != 0,
                            (bits & ACE4_DELETE_CHILD) != 0,
                            (bits & ACE4_READ_ATTRIBUTES) != 0,
                            (bits & ACE4_WRITE_ATTRIBUTES) != 0,
                            (bits & ACE4_DELETE) != 0,
                            (bits & ACE4_READ_ACL) != 0,
                            (bits & ACE4_WRITE_ACL) != 0,
                            (bits & ACE4_WRITE_OWNER) != 0,
                            (bits & ACE4_SYNCHRONIZE) != 0);
    }

    private static int formatMask(Acl.Mask mask)
    {
        return (mask.readData ? ACE4_READ_DATA : 0)
               | (mask.listDirectory ? ACE4_LIST_DIRECTORY : 0)
               | (mask.writeData ? ACE4_WRITE_DATA : 0)
               | (mask.addFile ? ACE4_ADD_FILE : 0)
               | (mask.appendData ? ACE4_APPEND_DATA : 0)
               | (mask.addSubdirectory ? ACE4_ADD_SUBDIRECTORY : 0)
               | (mask.readNamedAttrs ? ACE4_READ_NAMED_ATTRS : 0)
               | (mask.writeNamedAttrs ? ACE4_WRITE_NAMED_ATTRS : 0)
               | (mask.execute ? ACE4_EXECUTE : 0)
               | (mask.deleteChild ? ACE4_DELETE_CHILD : 0)
               | (mask.readAttributes ? ACE4_READ_ATTRIBUTES : 0)
               | (mask.writeAttributes ? ACE4_WRITE_ATTRIBUTES : 0)
               | (mask.delete ? ACE4_DELETE : 0)
               | (mask.readAcl ? ACE4_READ_ACL : 0)
               | (mask.writeAcl ? ACE4_WRITE_ACL : 0)
               | (mask.writeOwner ? ACE4_WRITE_OWNER : 0)
               | (mask.synchronize ? ACE4_SYNCHRONIZE : 0);
    }

    private static Map<String, String> readExtendedAttributes(InputStream in) throws IOException
    {
        int count = Uint32Codec.readValue(in);
        Map<String, String> data = new LinkedHashMap<>();
        while (count-- > 0)
        {
            data.put(StringCodec.readUtf8Value(in), StringCodec.readUtf8Value(in));
        }
        return data;
    }

    private static void writeExtendedAttributes(Map<String, String> extendedData, OutputStream out) throws IOException
    {
        Uint32Codec.writeValue(extendedData.size(), out);
        for (Map.Entry<String, String> entry : extendedData.entrySet())
        {
            StringCodec.writeUtf8Value(entry.getKey(), out);
            StringCodec.writeUtf8Value(entry.getValue(), out);
        }
    }

    private FileAttributesCodec()
    {
        // this constructor intentionally empty
    }

}
