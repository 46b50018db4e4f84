/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.client;

import com.seldevia.fc.common.IDfTime;

public interface IDfCollection {

	boolean next();

	String getString(String atributo);

	IDfTime getTime(String atributo);

	void close();
}
