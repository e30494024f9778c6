package cn.albebex.gyhhy.plugins.NRQS;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sun.misc.Unsafe;

/**
 * Adds constants to an enum at runtime.
 */
public class EnumUtil {

	/**
	 * Makes a constant through the enum's own constructor and appends it to values(), so that
	 * valueOf finds it too.
	 */
	public static void addEnum(Class<? extends Enum<?>> type, String name, Class<?>[] parameterTypes,
			Object[] values) {
		try {
			Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
			theUnsafe.setAccessible(true);
			Unsafe unsafe = (Unsafe) theUnsafe.get(null);
			// values() hands out a copy of $VALUES, so replacing this array is what makes the new
			// constant appear there.
			Field valuesField = type.getDeclaredField("$VALUES");
			Object base = unsafe.staticFieldBase(valuesField);
			long offset = unsafe.staticFieldOffset(valuesField);
			Object[] old = (Object[]) unsafe.getObject(base, offset);
			// An enum constructor starts with the hidden name and ordinal parameters.
			List<Class<?>> types = new ArrayList<>(List.of(String.class, int.class));
			types.addAll(Arrays.asList(parameterTypes));
			// The new ordinal is the old count. With three constants, the added one gets ordinal 3
			// and goes last.
			List<Object> args = new ArrayList<>(List.of(name, old.length));
			args.addAll(Arrays.asList(values));
			// A method handle is used because Constructor.newInstance refuses enum types. The
			// private lookup reaches the private constructor.
			Object constant = MethodHandles.privateLookupIn(type, MethodHandles.lookup())
					.findConstructor(type, MethodType.methodType(void.class, types)).invokeWithArguments(args);
			Object[] added = Arrays.copyOf(old, old.length + 1);
			added[old.length] = constant;
			// The volatile write lets other threads see the new array.
			unsafe.putObjectVolatile(base, offset, added);
			// Class caches values() for valueOf; clearing it makes them read the new array.
			for (String cache : new String[] { "enumConstants", "enumConstantDirectory" })
				unsafe.putObjectVolatile(type, unsafe.objectFieldOffset(Class.class.getDeclaredField(cache)), null);
		} catch (Throwable thr) {
			// Any failure is wrapped here, including a parameterTypes list that matches no
			// constructor. $VALUES is replaced only after the constant exists.
			throw new IllegalStateException("cannot add " + name + " to " + type.getName(), thr);
		}
	}
}
