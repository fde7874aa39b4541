package app.protocol;

import i4.c;
import i4.f_2;
import i4.h_2;
import i4.k_2;
import i4.m_2;
import i4.p_2;
import i4.r_2;
import i4.t_2;

import java.util.List;

import o4.e_2;
import o4.g_2;
import o4.u_2;

/**
 * Extension descriptors, each pairing a containing type with a field number. Numbers repeat across
 * different containers.
 */
public final class ProtocolExtensions {
	
	public static final g_2.e_2<k_2, Integer> versionCode = g_2.c(k_2.s_2, 0, null, 151, u_2.INT32, Integer.class);
	public static final g_2.e_2<i4.b_2, List<i4.a_2>> classExtensions = g_2.b(i4.b_2.R, i4.a_2.o, 150, u_2.MESSAGE, i4.a_2.class);
	public static final g_2.e_2<c, List<i4.a_2>> packageExtensions = g_2.b(c.q, i4.a_2.o, 150, u_2.MESSAGE, i4.a_2.class);
	public static final g_2.e_2<h_2, List<i4.a_2>> constructorExtensions = g_2.b(h_2.C, i4.a_2.o, 150, u_2.MESSAGE, i4.a_2.class);

	/**
	 * These four share the container m_2.C, so only their numbers (150, 152, 153 and 151) tell
	 * them apart.
	 */
	public static final g_2.e_2<m_2, List<i4.a_2>> functionExtensions = g_2.b(m_2.C, i4.a_2.o, 150, u_2.MESSAGE, i4.a_2.class);
	public static final g_2.e_2<m_2, List<i4.a_2>> propertyExtensions = g_2.b(m_2.C, i4.a_2.o, 152, u_2.MESSAGE, i4.a_2.class);
	public static final g_2.e_2<m_2, List<i4.a_2>> propertyGetterExtensions = g_2.b(m_2.C, i4.a_2.o, 153, u_2.MESSAGE, i4.a_2.class);
	/**
	 * Unlike the list-valued entries, this one holds a single value and passes the same default
	 * twice.
	 */
	public static final g_2.e_2<m_2, i4.a_2.b_2.c> propertySetterExtensions = g_2.c(m_2.C, i4.a_2.b_2.c.x, i4.a_2.b_2.c.x, 151, u_2.MESSAGE, i4.a_2.b_2.c.class);

	public static final g_2.e_2<f_2, List<i4.a_2>> typeParameterExtensions = g_2.b(f_2.o, i4.a_2.o, 150, u_2.MESSAGE, i4.a_2.class);

	public static final g_2.e_2<t_2, List<i4.a_2>> typeExtensions = g_2.b(t_2.t, i4.a_2.o, 150, u_2.MESSAGE, i4.a_2.class);
	public static final g_2.e_2<p_2, List<i4.a_2>> valueParameterExtensions = g_2.b(p_2.B, i4.a_2.o, 150, u_2.MESSAGE, i4.a_2.class);
	public static final g_2.e_2<r_2, List<i4.a_2>> typeAliasExtensions = g_2.b(r_2.u, i4.a_2.o, 150, u_2.MESSAGE, i4.a_2.class);

    /**
     * Only descriptors added here are registered. A new one declared above must also be added
     * below.
     */
    public static final void registerAllExtensions(e_2 registry) {
    	registry.a(versionCode);
    	registry.a(classExtensions);
    	registry.a(packageExtensions);
    	registry.a(constructorExtensions);
    	registry.a(functionExtensions);
        registry.a(propertyExtensions);
        registry.a(propertyGetterExtensions);
        registry.a(propertySetterExtensions);
        registry.a(typeParameterExtensions);
        registry.a(typeExtensions);
        registry.a(valueParameterExtensions);
        registry.a(typeAliasExtensions);
    }
    
}
