/*
 * Describes a serializable class for a serialization framework: its serial name, a fixed number of
 * named elements, their optional flags and a name-to-index map. Elements are registered one by one
 * through addElement. The lookup map is built only after the last one, so getElementNames is empty
 * until then. Child serializers, type parameters and the hash code are computed lazily in
 * publication mode by LazyValueTask variants 0 to 2. equals compares name, type parameters,
 * element count and each element's descriptor name and kind.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClassDescriptor implements DescriptorBase, DescriptorMarker {
   public final String name;
   public final SerializerRef serializer;
   public final int elementsCount;
   public int position;
   public final String[] elementNames;
   public final List[] elementAnnotations;
   public final boolean[] elementOptional;
   public Object indexMap;
   public final Object childSerializersLazy;
   public final Object typeParametersLazy;
   public final Object hashCodeLazy;

   /**
    * position starts at -1 so that the first addElement writes index 0. Names read
    * "[UNINITIALIZED]" until they are set.
    */
   public ClassDescriptor(String name, SerializerRef serializer, int elementsCount) {
      this.name = name;
      this.serializer = serializer;
      this.elementsCount = elementsCount;
      this.position = -1;
      String[] names = new String[elementsCount];

      for (int i = 0; i < elementsCount; i++) {
         names[i] = "[UNINITIALIZED]";
      }

      this.elementNames = names;
      int count = this.elementsCount;
      this.elementAnnotations = new List[count];
      this.elementOptional = new boolean[count];
      this.indexMap = EmptyValues.map;
      LazyValueTask childSerializersTask = new LazyValueTask(this, 0);
      LazyMode mode = LazyMode.PUBLICATION;
      this.childSerializersLazy = StaticUtils.createLazyValue(mode, childSerializersTask);
      this.typeParametersLazy = StaticUtils.createLazyValue(mode, new LazyValueTask(this, 1));
      this.hashCodeLazy = StaticUtils.createLazyValue(mode, new LazyValueTask(this, 2));
   }

   @Override
   public final String getSerialName() {
      return this.name;
   }

   @Override
   public final int getElementsCount() {
      return this.elementsCount;
   }

   @Override
   public final String getElementName(int index) {
      return this.elementNames[index];
   }

   @Override
   public final Set getElementNames() {
      return ((Map) this.indexMap).keySet();
   }

   @Override
   public DescriptorBase getElementDescriptor(int index) {
      // The lazily built child serializer array is indexed directly, so an index outside 0 to
      // elementsCount - 1 throws.
      return ((ElementSerializer[]) ((LazyHolder) this.childSerializersLazy).getValue())[index].getDescriptor();
   }

   @Override
   public DescriptorKind getKind() {
      return KindConstants.OBJECT;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ClassDescriptor) {
            DescriptorBase descriptor = (DescriptorBase) other;
            String otherName = descriptor.getSerialName();
            if (this.name.equals(otherName)) {
               ClassDescriptor otherClass = (ClassDescriptor) other;
               DescriptorBase[] typeParameters = (DescriptorBase[]) ((LazyHolder) this.typeParametersLazy).getValue();
               DescriptorBase[] otherTypeParameters = (DescriptorBase[]) ((LazyHolder) otherClass.typeParametersLazy).getValue();
               if (Arrays.equals(typeParameters, otherTypeParameters)) {
                  int otherCount = descriptor.getElementsCount();
                  int count = this.elementsCount;
                  if (count == otherCount) {
                     for (int i = 0; i < count; i++) {
                        if (!Checks.areEqual(this.getElementDescriptor(i).getSerialName(), descriptor.getElementDescriptor(i).getSerialName())
                              || !Checks.areEqual(this.getElementDescriptor(i).getKind(), descriptor.getElementDescriptor(i).getKind())) {
                           return false;
                        }
                     }

                     return true;
                  }
               }
            }
         }

         return false;
      }

      return true;
   }

   /**
    * This must be called exactly elementsCount times. An extra call writes past the arrays and
    * throws. If names repeat, the map keeps the later index.
    */
   public final void addElement(String name, boolean optional) {
      int index = this.position + 1;
      this.position = index;
      String[] names = this.elementNames;
      names[index] = name;
      this.elementOptional[index] = optional;
      this.elementAnnotations[index] = null;
      // Once the last element is added, build the name-to-index lookup.
      if (index == this.elementsCount - 1) {
         HashMap map = new HashMap();

         for (int i = 0; i < names.length; i++) {
            Integer boxedIndex = i;
            map.put(names[i], boxedIndex);
         }

         this.indexMap = map;
      }
   }

   @Override
   public int hashCode() {
      return ((Number) ((LazyHolder) this.hashCodeLazy).getValue()).intValue();
   }

   @Override
   public String toString() {
      return DescriptorKind.describe(this);
   }
}
