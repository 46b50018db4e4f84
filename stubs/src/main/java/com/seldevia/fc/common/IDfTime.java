/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.common;

public interface IDfTime {

	/**
	 * @return a data em dd/MM/yyyy HH:mm:ss, ou "" quando não há data
	 */
	String toString();
}
