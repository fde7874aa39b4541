/*
 * Builds an instanced OpenGL ES 3.0 torus entirely inside the constructor. It compiles and links a
 * vertex and a fragment shader, generates a 40-by-12-segment torus mesh on the CPU, and uploads
 * positions, normals, indices and three per-instance float arrays to GPU buffers. The per-instance
 * arrays give each of 200 instances its own scale, rotation phase and hue offset, and the vertex
 * shader combines them with time and colour uniforms into rotating, colour-cycling nested tori.
 * Only the numInstances uniform is set here, and the class issues no draw call itself; program,
 * indexCount and indexBuffer expose what a draw needs.
 */
package app.visual;

import android.opengl.GLES30;
import android.util.Log;

import b4.TrigTables;

import kotlin.Pair;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;
import java.util.Map;

public final class TorusRenderer {
    public final int program;
    /**
     * Total number of entries in the index buffer, equal to the length of indexData built in the
     * constructor.
     */
    public final int indexCount;
    /**
     * One-element buffer that receives the GL name generated for the element array buffer.
     */
    public final IntBuffer indexBuffer = IntBuffer.allocate(1);

    /**
     * First holds the index array; second maps shader input names ("position", "normal") to their
     * float data, and the upload loop binds each entry by that name.
     */
    public Pair<short[], ? extends HashMap<String, float[]>> mesh;
    public float[] rotationOffsets;
    public float[] colorOffsets;
    public float[] scaleOffsets;

    /**
     * Sixteen values laid out as four rows of four: the first ten are 1 and the last six are 0.
     */
    public final float[] constants;

    /**
     * Every step issues GL calls, so this needs a current OpenGL ES 3.0 context on the calling
     * thread. It leaves the program in use and the last uploaded buffers bound.
     */
    public TorusRenderer() {
        // Each of the 12 radial rings emits 2 indices for each of the 40 tubular segments plus 2
        // closing indices, giving 82 per ring and 984 in total.
        this.indexCount = 12 * 82;

        // Hue is colorOffset + clock*0.2 + smoothComponent + 0.25*getColorOffset(), wrapped into
        // [0,1). HSBtoRGB is called with saturation 1 and lightness 0.5, which gives full chroma,
        // zero lightness adjustment and alpha 0.85. getColorOffset compares
        // gl_InstanceID/numInstances with the first ten entries of arr in column-major order,
        // using the tent 1-|15(frac-a)-1| floored at 0. With frac 0.1 and an entry of 0.05 it
        // yields 0.75, so an instance can gain at most 0.25 of extra hue.
        int vertexShader = GLES30.glCreateShader(GLES30.GL_VERTEX_SHADER);
        // Each instance gets its own angle and scale. The angle is sin(rotationOffset*π +
        // clock*0.7) mapped onto [-π/2, π/2], and transform builds the model matrix from that
        // angle with its upper 3x3 multiplied by scaleOffset. The vertex is first shifted along
        // the transformed normal by mod3_scaler, then multiplied by the model matrix and
        // viewProjection. mod3_scaler pulls inward by 0.1 and pushes outward by
        // 0.02/(instance/(numInstances-1)); for instance 199 of 200 the push is 0.02, a net shift
        // of -0.08.
        GLES30.glShaderSource(vertexShader,
                "#version 300 es\n" +
                        "    //precision lowp float;\n" +
                        "    #ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
                        "        precision highp float;\n" +
                        "    #else\n" +
                        "        precision mediump float;\n" +
                        "    #endif\n" +
                        "    \n" +
                        "    #define M_PI 3.1415926535897932384626433832795\n" +
                        "    \n" +
                        "    uniform mat4 viewProjection;\n" +
                        "    uniform float clock;\n" +
                        "    uniform float smoothComponent;\n" +
                        "    uniform float numInstances;\n" +
                        "    uniform mat4 arr;\n" +
                        "    \n" +
                        "    in vec4 position;\n" +
                        "    in vec3 normal;\n" +
                        "    in float colorOffset;\n" +
                        "    in float scaleOffset;\n" +
                        "    in float rotationOffset;\n" +
                        "    out vec4 v_color;\n" +
                        "    \n" +
                        "    float getColorOffset() {\n" +
                        "        mat4 allones = mat4(vec4(1.0), vec4(1.0), vec4(1.0), vec4(1.0));\n" +
                        "        float inst_frac = float(gl_InstanceID) / numInstances;\n" +
                        "        mat4 inst_frac_mat = mat4(vec4(inst_frac), vec4(inst_frac), vec4(inst_frac), vec4(inst_frac));\n" +
                        "        mat4 tmp = 15.0 * (inst_frac_mat - arr) - allones;\n" +
                        "        tmp = -1.0 * mat4(abs(tmp[0]), abs(tmp[1]), abs(tmp[2]), abs(tmp[3])) + allones;\n" +
                        "\n" +
                        "        float m = max(0.0, tmp[0][0]);\n" +
                        "        m = max(tmp[0][1], m);\n" +
                        "        m = max(tmp[0][2], m);\n" +
                        "        m = max(tmp[0][3], m);\n" +
                        "        m = max(tmp[1][0], m);\n" +
                        "        m = max(tmp[1][1], m);\n" +
                        "        m = max(tmp[1][2], m);\n" +
                        "        m = max(tmp[1][3], m);\n" +
                        "        m = max(tmp[2][0], m);\n" +
                        "        m = max(tmp[2][1], m);\n" +
                        "\n" +
                        "        return m;\n" +
                        "    }\n" +
                        "\n" +
                        "    vec4 HSBtoRGB(in float hue, in float saturation, in float lightness) {\n" +
                        "        // based on algorithm from http://en.wikipedia.org/wiki/HSL_and_HSV#Converting_to_RGB\n" +
                        "        float chroma = (1.0 - abs((2.0 * lightness) - 1.0)) * saturation;\n" +
                        "        float huePrime = hue * 6.0; // / 60;\n" +
                        "        float secondComponent = chroma * (1.0 - abs(mod(huePrime, 2.0) - 1.0));\n" +
                        "\n" +
                        "        huePrime = floor(huePrime);\n" +
                        "        float red = 0.0;\n" +
                        "        float green = 0.0;\n" +
                        "        float blue = 0.0;\n" +
                        "\n" +
                        "        if( huePrime == 0.0 ){\n" +
                        "            red = chroma;\n" +
                        "            green = secondComponent;\n" +
                        "            blue = 0.0;\n" +
                        "        }else if( huePrime == 1.0 ){\n" +
                        "            red = secondComponent;\n" +
                        "            green = chroma;\n" +
                        "            blue = 0.0;\n" +
                        "        }else if( huePrime == 2.0 ){\n" +
                        "            red = 0.0;\n" +
                        "            green = chroma;\n" +
                        "            blue = secondComponent;\n" +
                        "        }else if( huePrime == 3.0 ){\n" +
                        "            red = 0.0;\n" +
                        "            green = secondComponent;\n" +
                        "            blue = chroma;\n" +
                        "        }else if( huePrime == 4.0 ){\n" +
                        "            red = secondComponent;\n" +
                        "            green = 0.0;\n" +
                        "            blue = chroma;\n" +
                        "        }else if( huePrime >= 5.0){\n" +
                        "            red = chroma;\n" +
                        "            green = 0.0;\n" +
                        "            blue = secondComponent;\n" +
                        "        }\n" +
                        "\n" +
                        "        float lightnessAdjustment = (lightness - (chroma / 2.0));\n" +
                        "\n" +
                        "        red += lightnessAdjustment;\n" +
                        "        green += lightnessAdjustment;\n" +
                        "        blue += lightnessAdjustment;\n" +
                        "\n" +
                        "        return vec4(red, green, blue, 0.85);\n" +
                        "    }\n" +
                        "\n" +
                        "        mat4 transform(in float a, in float s) {\n" +
                        "            return mat4(\n" +
                        "                s*cos(a)*cos(a), -s*sin(a)*cos(a), s*sin(a), 0,\n" +
                        "                s*(cos(a)*sin(a)*sin(a)+cos(a)*sin(a)), s*(cos(a)*cos(a)-sin(a)*sin(a)*sin(a)), -s*sin(a)*cos(a), 0,\n" +
                        "                s*(sin(a)*sin(a)-sin(a)*cos(a)*cos(a)), s*(sin(a)*sin(a)*cos(a)+cos(a)*sin(a)), s*cos(a)*cos(a), 0,\n" +
                        "                0, 0, 0, 1\n" +
                        "            );\n" +
                        "        }\n" +
                        "\n" +
                        "        float angleMapping(float value) {\n" +
                        "            //-1 1 => -pi/2 pi/2\n" +
                        "            return ((value - (-1.0)) / 2.0) * (M_PI) + (-M_PI / 2.0);\n" +
                        "        }\n" +
                        "\n" +
                        "        vec4 mod3_scaler(vec4 pos,vec3 normal)\n" +
                        "        {\n" +
                        "            \n" +
                        "            float mod3_strength = 0.02;\n" +
                        "            pos.xyz-=normal*0.1;\n" +
                        "            pos.xyz+=normal*mod3_strength/(float(gl_InstanceID)/(numInstances -1.0));\n" +
                        "            return pos;\n" +
                        "        }\n" +
                        "\n" +
                        "        void main() {\n" +
                        "            float angle = angleMapping(sin((rotationOffset * M_PI) + clock * 0.7));\n" +
                        "            float hue = mod( ( (colorOffset + clock * 0.2) + smoothComponent) + getColorOffset() * 0.25, 1.0);\n" +
                        "\n" +
                        "            v_color = HSBtoRGB(hue, 1.0, 0.5);\n" +
                        "\n" +
                        "            mat4 modelMatrix = transform(angle, scaleOffset);\n" +
                        "            vec4 pos = mod3_scaler(position, mat3(modelMatrix) * normal);\n" +
                        "            vec4 wp = modelMatrix * pos;\n" +
                        "\n" +
                        "            wp = viewProjection * wp;\n" +
                        "\n" +
                        "            gl_Position = wp;\n" +
                        "        }");
        GLES30.glCompileShader(vertexShader);

        int fragmentShader = GLES30.glCreateShader(GLES30.GL_FRAGMENT_SHADER);
        // The fragment shader writes the interpolated v_color unchanged, so the 0.85 alpha chosen
        // in the vertex shader reaches the output.
        GLES30.glShaderSource(fragmentShader,
                "#version 300 es\n" +
                "\n" +
                        "        precision lowp float;\n" +
                        "        in vec4 v_color;\n" +
                        "        out vec4 fragColor;\n" +
                        "    \n" +
                        "        void main() {\n" +
                        "            fragColor = v_color;\n" +
                        "        }       "
        );
        GLES30.glCompileShader(fragmentShader);

        program = GLES30.glCreateProgram();
        GLES30.glAttachShader(program, vertexShader);
        GLES30.glAttachShader(program, fragmentShader);
        GLES30.glLinkProgram(program);
        int[] linkStatus =new int[1];
        GLES30.glGetProgramiv(program,
                GLES30.GL_LINK_STATUS,
                linkStatus,
                0);
        // A failed link is only logged together with the program info log, and construction
        // carries on.
        if (linkStatus[0] == 0) {
            Log.e("TORUS INIT: ", "link error");
            Log.e("TORUS INIT: ", GLES30.glGetProgramInfoLog(program));
        }

        // The program has to be current before the glUniform1f call below, because uniform setters
        // act on the program in use.
        GLES30.glUseProgram(program);
        // Logs the GL error code at this point; 0 is GL_NO_ERROR.
        Log.d("GL Error:", String.valueOf(GLES30.glGetError()));
        {
            // 200 instances of a torus with 12 segments around the tube and 40 around the ring,
            // ring radius 3 and tube radius 0.1.
            int numInstances = 200;
            int torusRadialSegments = 12;
            int torusTubularSegments = 40;
            float torusRadius = 3;
            float torusSectorRadius = 0.1f;

            // Passed as a float because the shader divides gl_InstanceID by it to get each
            // instance's fraction.
            GLES30.glUniform1f(GLES30.glGetUniformLocation(program, "numInstances"), numInstances);

            // Both tables are read through the keys "cost" and "sint" and indexed by segment. They
            // therefore need at least 40 and 12 entries respectively for the loops below.
            HashMap<String, float[]> circle = TrigTables.sinCosTable(torusTubularSegments);
            HashMap<String, float[]> tube = TrigTables.sinCosTable(-torusRadialSegments);

            // 40*12 = 480 vertices of 3 floats each, so 1440 floats for positions and as many for
            // normals.
            float[] vertexData = new float[torusRadialSegments*torusTubularSegments*3];
            float[] normalData = new float[torusRadialSegments*torusTubularSegments*3];
            short[] indexData = new short[torusRadialSegments*(82)];

            int vertexPos = 0;
            for (int ix = 0; ix < torusTubularSegments; ix++) {
                for (int jx = 0; jx < torusRadialSegments; jx++) {
                    // r1 is the distance from the torus centre for this tube sample: 3 plus 0.1
                    // times the tube's cost value.
                    float r1 = torusRadius + tube.get("cost")[jx] * torusSectorRadius;

                    float x = circle.get("cost")[ix] * r1;
                    float y = circle.get("sint")[ix] * r1;
                    // Vertices are stored ring-major, so vertex (ix, jx) lands at index ix*12 +
                    // jx.
                    float z = tube.get("sint")[jx] * torusSectorRadius;
                    vertexData[vertexPos] = x;
                    vertexData[vertexPos+1] = y;
                    vertexData[vertexPos+2] = z;
                    // The normal is the tube's cross-section direction rotated to the ring angle
                    // ix. It omits the 0.1 radius, so its length follows the table values rather
                    // than the mesh size.
                    normalData[vertexPos] = circle.get("cost")[ix] * tube.get("cost")[jx];
                    normalData[vertexPos+1] = circle.get("sint")[ix] * tube.get("cost")[jx];
                    normalData[vertexPos+2] = tube.get("sint")[jx];
                    vertexPos+=3;
                }
            }


            int indexPos = 0;
            for (int ix = 0; ix < torusRadialSegments; ix++) {
                // nix steps to the next ring, except on the last ring (ix = 11), where -11 wraps
                // back to ring 0 so the surface closes.
                int nix = (ix == torusRadialSegments-1) ? -ix : 1;
                for (int jx = 0; jx < torusTubularSegments; jx++) {
                    // Pairs vertex jx*12+ix with jx*12+ix+nix for each tubular segment. For ix =
                    // 11 that gives pairs (jx*12+11, jx*12).
                    indexData[indexPos] = (short)(jx * torusRadialSegments + ix);
                    indexData[indexPos+1] = (short)(jx * torusRadialSegments + ix + nix);
                    indexPos+=2;
                }
                // Repeats the jx = 0 pair so each ring's sequence ends where it started around the
                // tube. The largest index, 479, fits in a short.
                indexData[indexPos] = (short)ix;
                indexData[indexPos+1] = (short)(ix + nix);
                indexPos+=2;
            }

            HashMap<String, float[]> attributes = new HashMap<>();
            attributes.put("position", vertexData);
            attributes.put("normal", normalData);

            mesh = new Pair<>(indexData, attributes);
            rotationOffsets = new float[numInstances];
            colorOffsets = new float[numInstances];
            scaleOffsets = new float[numInstances];
            for (int i = 0; i < numInstances; i++) {
                // Instance i gets rotation and scale i/200 (0 to 0.995) and colour i/400 (0 to
                // 0.4975). For example, instance 100 gets 0.5, 0.25 and 0.5, so its torus has ring
                // radius 1.5.
                rotationOffsets[i] = (float) i / numInstances;
                colorOffsets[i] = (float) i / (400);
                scaleOffsets[i] = rotationOffsets[i];
            }
        }
        // Each mesh attribute gets its own buffer. glVertexAttribPointer records the buffer bound
        // at that moment, so the bind, upload and pointer calls must stay in this order inside
        // each iteration.
        for (Map.Entry<String, float[]> entry : mesh.getSecond().entrySet()) {
            String name = entry.getKey();
            float[] data = entry.getValue();
            IntBuffer vbo = IntBuffer.allocate(1);
            GLES30.glGenBuffers(1, vbo);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vbo.get(0));

            // GL reads from native memory, so the data is copied into a direct buffer in native
            // byte order. It is then rewound to position 0 so glBufferData starts at the first
            // float.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length * Float.BYTES);
            byteBuffer.order(ByteOrder.nativeOrder());
            FloatBuffer buffer = byteBuffer.asFloatBuffer();
            buffer.put(data);
            buffer.position(0);

            GLES30.glBufferData(
                    GLES30.GL_ARRAY_BUFFER,
                    data.length * Float.BYTES,
                    buffer,
                    GLES30.GL_STATIC_DRAW
            );

            // The map key must equal the shader's input name for the lookup to find the attribute.
            int attribLocation = GLES30.glGetAttribLocation(program, name);
            GLES30.glEnableVertexAttribArray(attribLocation);
            // Both arrays are tightly packed 3-float records (stride 0, offset 0). The shader
            // declares position as vec4, so GL supplies w = 1.
            GLES30.glVertexAttribPointer(
                    attribLocation,
                    3,
                    GLES30.GL_FLOAT,
                    false,
                    0,
                    0
            );
        }

        // per-instance offsets
        uploadInstanceAttribute("rotationOffset", rotationOffsets);
        uploadInstanceAttribute("colorOffset", colorOffsets);
        uploadInstanceAttribute("scaleOffset", scaleOffsets);

        {
            // The generated name stays in indexBuffer, and the buffer remains bound as
            // GL_ELEMENT_ARRAY_BUFFER after the constructor.
            short[] data = mesh.getFirst();
            GLES30.glGenBuffers(1, indexBuffer);
            GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.get(0));

            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length * Short.BYTES);
            byteBuffer.order(ByteOrder.nativeOrder());
            ShortBuffer buffer = byteBuffer.asShortBuffer();
            buffer.put(data);
            buffer.position(0);

            GLES30.glBufferData(
                    GLES30.GL_ELEMENT_ARRAY_BUFFER,
                    data.length * Short.BYTES,
                    buffer,
                    GLES30.GL_STATIC_DRAW
            );
        }

        // Kept only in this field; nothing in this class passes it to GL.
        constants = new float[]{
                1, 1, 1, 1,
                1, 1, 1, 1,
                1, 1, 0, 0,
                0, 0, 0, 0
        };
    }

    // Uploads a one-component attribute that advances once per instance.
    public final void uploadInstanceAttribute(String name, float[] data) {
        // Every call creates a new buffer, and the name exists only in this local, so it is not
        // retained by the class.
        IntBuffer vbo = IntBuffer.allocate(1);
        GLES30.glGenBuffers(1, vbo);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vbo.get(0));

        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length * Float.BYTES);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer buffer = byteBuffer.asFloatBuffer();
        buffer.put(data);
        buffer.position(0);

        GLES30.glBufferData(
                GLES30.GL_ARRAY_BUFFER,
                data.length * Float.BYTES,
                buffer,
                GLES30.GL_STATIC_DRAW
        );

        int attribLocation = GLES30.glGetAttribLocation(program, name);
        GLES30.glEnableVertexAttribArray(attribLocation);
        // One float per record matches the shader's float inputs rotationOffset, colorOffset and
        // scaleOffset.
        GLES30.glVertexAttribPointer(
                attribLocation,
                1,
                GLES30.GL_FLOAT,
                false,
                0,
                0
        );
        // With divisor 1, instance i reads data[i] for all of its vertices. The 200 entries
        // therefore cover instance counts up to 200.
        GLES30.glVertexAttribDivisor(attribLocation, 1);
    }
}
