/*
 * Serves one list in three roles. As a wheel-picker linkage it treats the list as provinces, each
 * with cities that each hold counties, and finds indexes by entity, code or name. As a Subtitle it
 * exposes the same list as its only cue group, starting at time 0. As a RemoteCall it hands the
 * list to the client with a callback tied to the task source, while parseCaptionTracks builds
 * caption Formats from descriptor bytes.
 */
package unnamed;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Charsets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProvinceLinkageProvider implements LinkageProvider, Subtitle, RemoteCall {
   public final List provinces;

   public ProvinceLinkageProvider(List new_provinces) {
      this.provinces = new_provinces;
   }

   /**
    * Reads tag-length-value entries from descriptorBytes; after each one the parser jumps to the
    * entry's declared end, so unknown tags and unread bytes are skipped.
    */
   public List parseCaptionTracks(StreamInfo src) {
      ByteParser parser = new ByteParser((byte[]) src.descriptorBytes);
      // Starts as the stored list, so bytes without tag 134 return it as is; each tag 134 replaces
      // the result, so the last one wins.
      List caption_tracks = this.provinces;

      while (parser.bytesLeft() > 0) {
         int atom_type = parser.readUnsignedByte();
         int atom_length = parser.readUnsignedByte();
         int end_of_atom = parser.position + atom_length;
         // tag 134 lists the caption services of the stream
         if (atom_type == 134) {
            ArrayList atom_caption_tracks = new ArrayList();
            caption_tracks = atom_caption_tracks;
            // Only the low 5 bits count, so at most 31 entries are read.
            int num_caption_tracks = parser.readUnsignedByte() & 31;

            for (int ix = 0; ix < num_caption_tracks; ++ix) {
               String caption_lang = parser.readString(3, Charsets.UTF_8);
               int caption_type = parser.readUnsignedByte();
               // Bit 7 of the type byte selects CEA-708, whose channel is the low 6 bits; CEA-608
               // entries always get channel 1. Example: 0x83 gives 708 with channel 3, and 0x05
               // gives 608 with channel 1.
               boolean isCea708 = (caption_type & 128) != 0;

               int accessibilityChannel;
               String mime_type;
               if (isCea708) {
                  mime_type = "application/cea-708";
                  accessibilityChannel = caption_type & 63;
               } else {
                  mime_type = "application/cea-608";
                  accessibilityChannel = 1;
               }

               byte flags = (byte) parser.readUnsignedByte();
               // One byte after the flags is skipped, so each entry takes 6 bytes: 3 for language,
               // then type, flags and the skipped byte.
               parser.skipBytes(1);
               // 708 entries carry a one-byte initialization array, 1 when bit 6 of the flags is
               // set and 0 otherwise; 608 entries carry none.
               List initialization_data = isCea708
                     ? Collections.singletonList((flags & 64) != 0 ? new byte[]{1} : new byte[]{0})
                     : null;

               FormatBuilder builder = new FormatBuilder();
               builder.sampleMimeType = MimeTypes.normalize(mime_type);
               builder.language = caption_lang;
               builder.accessibilityChannel = accessibilityChannel;
               builder.initializationData = initialization_data;
               atom_caption_tracks.add(new Format(builder));
            }
         }

         parser.setPosition(end_of_atom);
      }

      return caption_tracks;
   }

   @Override
   public void accept(Object client, Object source) {
      ((zzaz) client).zzy(this.provinces, new TaskCompletionCallback((TaskCompletionSource) source));
   }

   @Override
   public int indexAt(long timeUs) {
      boolean beforeStart;
      if (timeUs < 0L) {
         beforeStart = true;
      } else {
         beforeStart = false;
      }

      byte index;
      if (beforeStart) {
         index = 0;
      } else {
         index = -1;
      }

      return index;
   }

   @Override
   public List itemsAt(long timeUs) {
      boolean started;
      if (timeUs >= 0L) {
         started = true;
      } else {
         started = false;
      }

      List items;
      if (started) {
         items = this.provinces;
      } else {
         items = Collections.EMPTY_LIST;
      }

      return items;
   }

   @Override
   public long offsetAt(int index) {
      boolean valid;
      check: {
         boolean isFirst;
         if (index == 0) {
            isFirst = true;
         } else {
            isFirst = false;
         }

         if (isFirst) {
            valid = true;
            break check;
         }

         valid = false;
      }

      Assertions.checkArgument(valid);
      return 0L;
   }

   @Override
   public int size() {
      return 1;
   }

   @Override
   public int findFirstIndex(Object data) {
      int result;
      search: {
         int notFound = -1;
         if (data == null) {
            result = notFound;
         } else {
            boolean isEntity = data instanceof ProvinceEntity;
            List provinces = this.provinces;
            if (isEntity) {
               result = provinces.indexOf(data);
            } else {
               int i = 0;

               for (int size = provinces.size(); i < size; ++i) {
                  ProvinceEntity entity = (ProvinceEntity) provinces.get(i);
                  if (entity.getCode().equals(data.toString())) {
                     result = i;
                     break search;
                  }

                  if (entity.getName().contains(data.toString())) {
                     result = i;
                     break search;
                  }
               }

               result = notFound;
            }
         }
      }

      return result;
   }

   @Override
   public int findSecondIndex(int firstIndex, Object data) {
      int result;
      search: {
         int notFound = -1;
         if (data == null) {
            result = notFound;
         } else {
            List cities = this.linkageSecondData(firstIndex);
            if (data instanceof CityEntity) {
               result = cities.indexOf(data);
            } else {
               int i = 0;

               for (int size = cities.size(); i < size; ++i) {
                  CityEntity entity = (CityEntity) cities.get(i);
                  if (entity.getCode().equals(data.toString())) {
                     result = i;
                     break search;
                  }

                  if (entity.getName().contains(data.toString())) {
                     result = i;
                     break search;
                  }
               }

               result = notFound;
            }
         }
      }

      return result;
   }

   @Override
   public int findThirdIndex(int firstIndex, int secondIndex, Object data) {
      int result;
      search: {
         int notFound = -1;
         if (data == null) {
            result = notFound;
         } else {
            List counties = this.linkageThirdData(firstIndex, secondIndex);
            if (data instanceof CountyEntity) {
               result = counties.indexOf(data);
            } else {
               int i = 0;

               for (int size = counties.size(); i < size; ++i) {
                  CountyEntity entity = (CountyEntity) counties.get(i);
                  if (entity.getCode().equals(data.toString())) {
                     result = i;
                     break search;
                  }

                  if (entity.getName().contains(data.toString())) {
                     result = i;
                     break search;
                  }
               }

               result = notFound;
            }
         }
      }

      return result;
   }

   @Override
   public boolean firstLevelVisible() {
      return true;
   }

   @Override
   public List linkageSecondData(int index) {
      List cities;
      List provinces = this.provinces;
      if (provinces.size() == 0) {
         cities = new ArrayList();
      } else {
         boolean useFirst;
         if (index == -1) {
            useFirst = true;
         } else {
            useFirst = false;
         }

         if (useFirst) {
            index = 0;
         }

         cities = ((ProvinceEntity) provinces.get(index)).getCityList();
      }

      return cities;
   }

   @Override
   public List linkageThirdData(int firstIndex, int secondIndex) {
      List cities = this.linkageSecondData(firstIndex);
      List counties;
      if (cities.size() == 0) {
         counties = new ArrayList();
      } else {
         boolean useFirst;
         if (secondIndex == -1) {
            useFirst = true;
         } else {
            useFirst = false;
         }

         if (useFirst) {
            secondIndex = 0;
         }

         counties = ((CityEntity) cities.get(secondIndex)).getCountyList();
      }

      return counties;
   }

   @Override
   public List provideFirstData() {
      return this.provinces;
   }

   @Override
   public boolean thirdLevelVisible() {
      return true;
   }
}
