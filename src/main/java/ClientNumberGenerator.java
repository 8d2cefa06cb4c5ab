/**
 * Hands each client a number of its own, from 1 on; the host's station is "0".
 */
class ClientNumberGenerator {
  int number=0;

  public synchronized int getNumber () {
    number++;
    return number;
  }
}
