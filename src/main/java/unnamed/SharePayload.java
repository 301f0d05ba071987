/*
 * Message class on the share SDK's k base that holds 25 fields in protocol-buffer wire format:
 * ints at field numbers 1 (kind_), 14 (level_) and 25 (count_), and strings at 2 to 13 and 15 to
 * 24. f is the single dispatch point for merging, parsing, creating instances and builders, and
 * handing out the shared parser. b returns the encoded size and a writes the fields. Both skip
 * each field that holds its default, 0 or the empty string, so an all-default message has size 0
 * and writes nothing.
 */
package unnamed;

import java.io.IOException;

public final class SharePayload extends com.xingin.xhssharesdk.a.k implements SharePayloadProvider {
   /**
    * Shared empty instance built in the static block. It is returned by several branches of f and
    * passed to the parser and to Builder as their starting instance.
    */
   public static final SharePayload DEFAULT_INSTANCE;
   /**
    * Created on first request in f's case 7. volatile makes a thread that sees the reference see
    * the fully built parser as well.
    */
   public static volatile com.xingin.xhssharesdk.a.k.b PARSER;
   /**
    * Field 25, read from tag 200 and written with output.f(25, …) only when non-zero.
    */
   public int count_;
   /**
    * Each fieldNText_ is the string field numbered N. It starts empty, and empty means unset: it
    * is neither sized, written nor marked as set when merging.
    */
   public String field10Text_ = "";
   public String field11Text_ = "";
   public String field12Text_ = "";
   public String field13Text_ = "";
   public String field15Text_ = "";
   public String field16Text_ = "";
   public String field17Text_ = "";
   public String field18Text_ = "";
   public String field19Text_ = "";
   public String field20Text_ = "";
   public String field21Text_ = "";
   public String field22Text_ = "";
   public String field23Text_ = "";
   public String field24Text_ = "";
   public String field2Text_ = "";
   public String field3Text_ = "";
   public String field4Text_ = "";
   public String field5Text_ = "";
   public String field6Text_ = "";
   public String field7Text_ = "";
   public String field8Text_ = "";
   public String field9Text_ = "";
   /**
    * Field 1, read from tag 8 and skipped on output while 0.
    */
   public int kind_;
   /**
    * Field 14, read from tag 112 and skipped on output while 0.
    */
   public int level_;

   static {
      SharePayload instance = new SharePayload();
      DEFAULT_INSTANCE = instance;
      instance.i();
   }

   // Dispatches on the ordinal of the library's method selector.
   @Override
   public final Object f(com.xingin.xhssharesdk.a.k.h method, Object arg0, Object arg1) {
      boolean done = false;
      // Ordinals 0 and 6, and a completed parse in case 2, leave the switch and return
      // DEFAULT_INSTANCE; case 3 returns null.
      switch (method.ordinal()) {
      case 0:
      case 6:
         break;
      case 1: {
         com.xingin.xhssharesdk.a.MergeVisitor visitor = (com.xingin.xhssharesdk.a.MergeVisitor) arg0;
         SharePayload other = (SharePayload) arg1;
         // For each field the visitor receives this side's value and the other side's value, each
         // with a flag saying whether it is set (non-zero or non-empty). The visitor's result
         // replaces this instance's field, in field-number order from 1 to 25.
         this.kind_ = visitor.visitInt(this.kind_ != 0, this.kind_, other.kind_ != 0, other.kind_);
         this.field2Text_ = visitor.visitString(this.field2Text_, other.field2Text_, !this.field2Text_.isEmpty(), !other.field2Text_.isEmpty());
         this.field3Text_ = visitor.visitString(this.field3Text_, other.field3Text_, !this.field3Text_.isEmpty(), !other.field3Text_.isEmpty());
         this.field4Text_ = visitor.visitString(this.field4Text_, other.field4Text_, !this.field4Text_.isEmpty(), !other.field4Text_.isEmpty());
         this.field5Text_ = visitor.visitString(this.field5Text_, other.field5Text_, !this.field5Text_.isEmpty(), !other.field5Text_.isEmpty());
         this.field6Text_ = visitor.visitString(this.field6Text_, other.field6Text_, !this.field6Text_.isEmpty(), !other.field6Text_.isEmpty());
         this.field7Text_ = visitor.visitString(this.field7Text_, other.field7Text_, !this.field7Text_.isEmpty(), !other.field7Text_.isEmpty());
         this.field8Text_ = visitor.visitString(this.field8Text_, other.field8Text_, !this.field8Text_.isEmpty(), !other.field8Text_.isEmpty());
         this.field9Text_ = visitor.visitString(this.field9Text_, other.field9Text_, !this.field9Text_.isEmpty(), !other.field9Text_.isEmpty());
         this.field10Text_ = visitor.visitString(this.field10Text_, other.field10Text_, !this.field10Text_.isEmpty(), !other.field10Text_.isEmpty());
         this.field11Text_ = visitor.visitString(this.field11Text_, other.field11Text_, !this.field11Text_.isEmpty(), !other.field11Text_.isEmpty());
         this.field12Text_ = visitor.visitString(this.field12Text_, other.field12Text_, !this.field12Text_.isEmpty(), !other.field12Text_.isEmpty());
         this.field13Text_ = visitor.visitString(this.field13Text_, other.field13Text_, !this.field13Text_.isEmpty(), !other.field13Text_.isEmpty());
         this.level_ = visitor.visitInt(this.level_ != 0, this.level_, other.level_ != 0, other.level_);
         this.field15Text_ = visitor.visitString(this.field15Text_, other.field15Text_, !this.field15Text_.isEmpty(), !other.field15Text_.isEmpty());
         this.field16Text_ = visitor.visitString(this.field16Text_, other.field16Text_, !this.field16Text_.isEmpty(), !other.field16Text_.isEmpty());
         this.field17Text_ = visitor.visitString(this.field17Text_, other.field17Text_, !this.field17Text_.isEmpty(), !other.field17Text_.isEmpty());
         this.field18Text_ = visitor.visitString(this.field18Text_, other.field18Text_, !this.field18Text_.isEmpty(), !other.field18Text_.isEmpty());
         this.field19Text_ = visitor.visitString(this.field19Text_, other.field19Text_, !this.field19Text_.isEmpty(), !other.field19Text_.isEmpty());
         this.field20Text_ = visitor.visitString(this.field20Text_, other.field20Text_, !this.field20Text_.isEmpty(), !other.field20Text_.isEmpty());
         this.field21Text_ = visitor.visitString(this.field21Text_, other.field21Text_, !this.field21Text_.isEmpty(), !other.field21Text_.isEmpty());
         this.field22Text_ = visitor.visitString(this.field22Text_, other.field22Text_, !this.field22Text_.isEmpty(), !other.field22Text_.isEmpty());
         this.field23Text_ = visitor.visitString(this.field23Text_, other.field23Text_, !this.field23Text_.isEmpty(), !other.field23Text_.isEmpty());
         this.field24Text_ = visitor.visitString(this.field24Text_, other.field24Text_, !this.field24Text_.isEmpty(), !other.field24Text_.isEmpty());
         this.count_ = visitor.visitInt(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
         // The merge writes into this instance and returns it, so the caller keeps using the same
         // object.
         return this;
      }
      case 2: {
         com.xingin.xhssharesdk.a.InputReader input = (com.xingin.xhssharesdk.a.InputReader) arg0;
         ProtobufCheck registry = (ProtobufCheck) arg1;
         // Tags are read until tag 0 or an unskippable field. Each known tag overwrites its field,
         // so when a field appears twice the later value wins.
         while (!done) {
            try {
               // Tag is the field number shifted left by three, or'ed with the wire type.
               int tag = input.readTag();
               switch (tag) {
               // Tag 0 marks the end of input and stops the loop.
               case 0:
                  done = true;
                  break;
               // 8 = 1<<3 | 0: field 1 with the varint wire type used by ints.
               case 8:
                  this.kind_ = input.readInt32();
                  break;
               // 18 = 2<<3 | 2: field 2 with the length-delimited wire type used by strings.
               case 18:
                  this.field2Text_ = input.readString();
                  break;
               case 26:
                  this.field3Text_ = input.readString();
                  break;
               case 34:
                  this.field4Text_ = input.readString();
                  break;
               case 42:
                  this.field5Text_ = input.readString();
                  break;
               case 50:
                  this.field6Text_ = input.readString();
                  break;
               case 58:
                  this.field7Text_ = input.readString();
                  break;
               case 66:
                  this.field8Text_ = input.readString();
                  break;
               case 74:
                  this.field9Text_ = input.readString();
                  break;
               case 82:
                  this.field10Text_ = input.readString();
                  break;
               case 90:
                  this.field11Text_ = input.readString();
                  break;
               case 98:
                  this.field12Text_ = input.readString();
                  break;
               case 106:
                  this.field13Text_ = input.readString();
                  break;
               // 112 = 14<<3 | 0: level_ as a varint, sitting between the string fields 13 and 15.
               case 112:
                  this.level_ = input.readInt32();
                  break;
               case 122:
                  this.field15Text_ = input.readString();
                  break;
               // 130 = 16<<3 | 2. From field 16 onward tags exceed 127, so as varints they take
               // two bytes.
               case 130:
                  this.field16Text_ = input.readString();
                  break;
               case 138:
                  this.field17Text_ = input.readString();
                  break;
               case 146:
                  this.field18Text_ = input.readString();
                  break;
               case 154:
                  this.field19Text_ = input.readString();
                  break;
               case 162:
                  this.field20Text_ = input.readString();
                  break;
               case 170:
                  this.field21Text_ = input.readString();
                  break;
               case 178:
                  this.field22Text_ = input.readString();
                  break;
               case 186:
                  this.field23Text_ = input.readString();
                  break;
               case 194:
                  this.field24Text_ = input.readString();
                  break;
               // 200 = 25<<3 | 0: count_ as a varint.
               case 200:
                  this.count_ = input.readInt32();
                  break;
               default:
                  // An unknown tag is skipped and parsing continues; a false result from skipField
                  // ends the loop as if the input had ended.
                  if (!input.skipField(tag)) {
                     done = true;
                  }
                  break;
               }
            } catch (com.xingin.xhssharesdk.a.m e) {
               // The error is handed to ThrowHelper2; if that call returns, f returns null and the
               // fields read so far stay set.
               ThrowHelper2.throwRuntimeWrapped(e);
               return null;
            } catch (IOException e) {
               // An IOException is first wrapped in the library's m exception with the same
               // message, so ThrowHelper2 receives the same type on both error paths.
               ThrowHelper2.throwRuntimeWrapped(new com.xingin.xhssharesdk.a.m(e.getMessage()));
               return null;
            }
         }
         break;
      }
      case 3:
         return null;
      case 4:
         // A fresh empty instance, separate from DEFAULT_INSTANCE, so changing it leaves the
         // shared default untouched.
         return new SharePayload();
      case 5:
         return new Builder();
      case 7:
         // Double-checked locking: the unlocked read avoids the lock once the parser exists, and
         // the second check inside the lock stops two threads from each creating a parser.
         if (PARSER == null) {
            synchronized (SharePayload.class) {
               if (PARSER == null) {
                  PARSER = new com.xingin.xhssharesdk.a.k.b(DEFAULT_INSTANCE);
               }
            }
         }
         return PARSER;
      default:
         // Any ordinal not handled above goes to ThrowHelper2.throwUnsupportedNoArgs, and null is
         // returned only if that call returns.
         ThrowHelper2.throwUnsupportedNoArgs();
         return null;
      }
      return DEFAULT_INSTANCE;
   }

   @Override
   public final int b() {
      // A value other than -1 in the inherited c_3 is taken as the stored size and returned
      // unchanged. A field changed after the first call therefore does not change the result.
      int size = this.c_3;
      if (size != -1) {
         return size;
      }
      size = 0;
      if (this.kind_ != 0) {
         // An int field adds the size helpers' results for its field number and its value. This
         // uses the same non-zero test that a uses to decide whether to write it.
         size += com.xingin.xhssharesdk.a.g.j(1) + com.xingin.xhssharesdk.a.g.b(this.kind_);
      }

      if (!this.field2Text_.isEmpty()) {
         // A string field adds one size helper result for its number and text, again only when a
         // would write it.
         size += com.xingin.xhssharesdk.a.g.c(2, this.field2Text_);
      }

      if (!this.field3Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(3, this.field3Text_);
      }

      if (!this.field4Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(4, this.field4Text_);
      }

      if (!this.field5Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(5, this.field5Text_);
      }

      if (!this.field6Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(6, this.field6Text_);
      }

      if (!this.field7Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(7, this.field7Text_);
      }

      if (!this.field8Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(8, this.field8Text_);
      }

      if (!this.field9Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(9, this.field9Text_);
      }

      if (!this.field10Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(10, this.field10Text_);
      }

      if (!this.field11Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(11, this.field11Text_);
      }

      if (!this.field12Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(12, this.field12Text_);
      }

      if (!this.field13Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(13, this.field13Text_);
      }

      if (this.level_ != 0) {
         size += com.xingin.xhssharesdk.a.g.j(14) + com.xingin.xhssharesdk.a.g.b(this.level_);
      }

      if (!this.field15Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(15, this.field15Text_);
      }

      if (!this.field16Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(16, this.field16Text_);
      }

      if (!this.field17Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(17, this.field17Text_);
      }

      if (!this.field18Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(18, this.field18Text_);
      }

      if (!this.field19Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(19, this.field19Text_);
      }

      if (!this.field20Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(20, this.field20Text_);
      }

      if (!this.field21Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(21, this.field21Text_);
      }

      if (!this.field22Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(22, this.field22Text_);
      }

      if (!this.field23Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(23, this.field23Text_);
      }

      if (!this.field24Text_.isEmpty()) {
         size += com.xingin.xhssharesdk.a.g.c(24, this.field24Text_);
      }

      if (this.count_ != 0) {
         size += com.xingin.xhssharesdk.a.g.j(25) + com.xingin.xhssharesdk.a.g.b(this.count_);
      }

      // The total is stored in c_3 so later calls return it without walking the fields again.
      this.c_3 = size;
      return size;
   }

   @Override
   public final void a(com.xingin.xhssharesdk.a.g output) {
      // Fields are written in ascending field-number order, and each one is written only under the
      // same default test that b used to count it.
      int value = this.kind_;
      if (value != 0) {
         output.f(1, value);
      }

      if (!this.field2Text_.isEmpty()) {
         output.m(2, this.field2Text_);
      }

      if (!this.field3Text_.isEmpty()) {
         output.m(3, this.field3Text_);
      }

      if (!this.field4Text_.isEmpty()) {
         output.m(4, this.field4Text_);
      }

      if (!this.field5Text_.isEmpty()) {
         output.m(5, this.field5Text_);
      }

      if (!this.field6Text_.isEmpty()) {
         output.m(6, this.field6Text_);
      }

      if (!this.field7Text_.isEmpty()) {
         output.m(7, this.field7Text_);
      }

      if (!this.field8Text_.isEmpty()) {
         output.m(8, this.field8Text_);
      }

      if (!this.field9Text_.isEmpty()) {
         output.m(9, this.field9Text_);
      }

      if (!this.field10Text_.isEmpty()) {
         output.m(10, this.field10Text_);
      }

      if (!this.field11Text_.isEmpty()) {
         output.m(11, this.field11Text_);
      }

      if (!this.field12Text_.isEmpty()) {
         output.m(12, this.field12Text_);
      }

      if (!this.field13Text_.isEmpty()) {
         output.m(13, this.field13Text_);
      }

      value = this.level_;
      if (value != 0) {
         output.f(14, value);
      }

      if (!this.field15Text_.isEmpty()) {
         output.m(15, this.field15Text_);
      }

      if (!this.field16Text_.isEmpty()) {
         output.m(16, this.field16Text_);
      }

      if (!this.field17Text_.isEmpty()) {
         output.m(17, this.field17Text_);
      }

      if (!this.field18Text_.isEmpty()) {
         output.m(18, this.field18Text_);
      }

      if (!this.field19Text_.isEmpty()) {
         output.m(19, this.field19Text_);
      }

      if (!this.field20Text_.isEmpty()) {
         output.m(20, this.field20Text_);
      }

      if (!this.field21Text_.isEmpty()) {
         output.m(21, this.field21Text_);
      }

      if (!this.field22Text_.isEmpty()) {
         output.m(22, this.field22Text_);
      }

      if (!this.field23Text_.isEmpty()) {
         output.m(23, this.field23Text_);
      }

      if (!this.field24Text_.isEmpty()) {
         output.m(24, this.field24Text_);
      }

      value = this.count_;
      if (value != 0) {
         output.f(25, value);
      }

   }

   /**
    * Builder whose starting instance is DEFAULT_INSTANCE; f's case 5 returns a new one each time.
    */
   public static final class Builder extends com.xingin.xhssharesdk.a.k.a_2 {
      public Builder() {
         super(SharePayload.DEFAULT_INSTANCE);
      }
   }
}
